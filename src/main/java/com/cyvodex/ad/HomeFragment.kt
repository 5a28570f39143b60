package com.cyvodex.ad

import android.content.Intent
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
 * Loyalty cards on devices without Google services but with the Huawei wallet or AppGallery:
 * points the user at the Huawei wallet, or at its AppGallery page when it is not installed.
 */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.huawei_wallet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val walletInstalled = PackageUtils.isPackageInstalled(requireContext(), WALLET_PACKAGE)
        view.findViewById<Button>(R.id.walletButton).apply {
            setText(if (walletInstalled) R.string.go_to_huawei_wallet else R.string.go_to_appgallery)
            setOnClickListener { openWalletOrMarket() }
        }
        view.findViewById<TextView>(R.id.walletText2).visibility = if (walletInstalled) View.GONE else View.VISIBLE
    }

    private fun openWalletOrMarket() {
        val intent = requireContext().packageManager.getLaunchIntentForPackage(WALLET_PACKAGE)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=$WALLET_PACKAGE"))
        // Nothing opens unless the AppGallery is installed, as on the wallet screen of the
        // activity version.
        if (PackageUtils.isPackageInstalled(requireContext(), MARKET_PACKAGE)) {
            startActivity(intent)
        }
    }

    private companion object {
        const val WALLET_PACKAGE = "com.huawei.wallet"
        const val MARKET_PACKAGE = "com.huawei.appmarket"
    }
}
