package com.cyvodex.ad

import android.content.Context
import com.cyvodex.ad.providers.smart.SmartBannerView
import com.smartadserver.android.library.ui.d

/**
 * Builds the Smart banner view a [SmartBannerView] shows its adverts in.
 */
internal interface BannerViewFactory {
    fun createBanner(context: Context, view: SmartBannerView): d
}
