package com.cyvodex.ad

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tallerio.application.R

/**
 * Huawei wallet screen of the DI graph: opens the Huawei wallet when it is installed, otherwise
 * its AppGallery page (what the older HuaweiWalletActivity did).
 */
class HuaweiWalletFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_huawei_wallet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val walletInstalled = isInstalled(WALLET_PACKAGE)
        view.findViewById<Button>(R.id.walletButton).apply {
            text = getString(if (walletInstalled) R.string.go_to_huawei_wallet else R.string.go_to_appgallery)
            setOnClickListener { openWalletOrMarket() }
        }
        // The hint is shown only while the wallet is missing.
        view.findViewById<TextView>(R.id.walletText2).visibility = if (walletInstalled) View.GONE else View.VISIBLE
    }

    private fun openWalletOrMarket() {
        val intent = requireContext().packageManager.getLaunchIntentForPackage(WALLET_PACKAGE)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$WALLET_PACKAGE"))
        // Nothing is started unless the app market is installed, whichever intent was chosen.
        if (isInstalled(MARKET_PACKAGE)) startActivity(intent)
    }

    private fun isInstalled(packageName: String): Boolean = try {
        requireContext().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        const val WALLET_PACKAGE = "com.huawei.wallet"
        const val MARKET_PACKAGE = "com.huawei.appmarket"
    }
}
