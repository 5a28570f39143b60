/*
 * Shows a screen whose single button opens the wallet app or its app market page. The button label
 * and the extra text depend on whether the wallet package is installed, checked through
 * PackageUtils when the screen is created. start launches the screen from any context.
 */
package com.tallerio.application.view.wallet

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tallerio.application.R.id
import com.tallerio.application.view.common.BaseActivity
import com.ricosti.gazetka.R
import unnamed.PackageUtils

class HuaweiWalletActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HuaweiWalletActivity::class.java))
        }
    }

    /**
     * Uses the wallet's launch intent when the package manager has one, and otherwise falls back
     * to the market details link. Nothing starts unless the app market package is installed.
     */
    private fun openWalletOrMarket() {
        var walletLaunchIntent: Intent? = packageManager.getLaunchIntentForPackage("com.huawei.wallet")
        if (walletLaunchIntent == null) {
            walletLaunchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=com.huawei.wallet"))
        }
        if (!PackageUtils.isPackageInstalled(this, "com.huawei.appmarket")){
            return
        }
        startActivity(walletLaunchIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huawei_wallet)

        setupBaseViews()

        findViewById<Button>(id.walletButton).setOnClickListener {
            openWalletOrMarket()
        }
        // The installed state is read only in onCreate, so the label does not change while this
        // screen stays open.
        findViewById<Button>(id.walletButton).text =
            if (PackageUtils.isPackageInstalled(this, "com.huawei.wallet"))
                getString(R.string.go_to_huawei_wallet)
            else
                getString(R.string.go_to_appgallery)

        // The second text is shown only when the wallet package is absent.
        findViewById<TextView>(id.walletText2).visibility =
            if(PackageUtils.isPackageInstalled(this, "com.huawei.wallet"))
                View.GONE
            else
                View.VISIBLE

    }
}
