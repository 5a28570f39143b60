/*
 * Banner web view that sends ad clicks through the app's URL handling before the superclass, and
 * keeps one flag across O0 state changes.
 */
package com.cyvodex.ad.providers.smart

import android.content.Context
import com.cyvodex.ad.AdProviderType
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.AdCompanionCallback
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.smartadserver.android.library.ui.d
import kotlin.jvm.internal.Ref

internal class SmartBannerWebView(
    context: Context,
    private val owner: SmartBannerView,
    private val smartBanner: SmartBannerView,
    private val expandFlag: Ref.BooleanRef
) : d(context) {

    /**
     * Reports onCollapsed on every call. The companion callback may intercept the URL first, then
     * dispatchUrl. The superclass handles the URL only if both decline, and its exceptions are
     * printed. When dispatchUrl handled it for a BANNER format, the presenter is also told
     * onClosed.
     */
    override fun D1(url: String?) {
        owner.presenter.onCollapsed()
        val callback = AdCompanion.adCompanionCallback
        if (!callback.onUrlIntercepted(url) && url != null) {
            if (!AdCompanionCallback.dispatchUrl(getContext(), url, AdProviderType.SMART, smartBanner.zone)) {
                try {
                    super.D1(url)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            } else if (owner.presenter.getAdType().format == AdFormat.BANNER) {
                smartBanner.presenter.onClosed()
            }
        }
    }

    /**
     * Value 3 sets the flag. A later 1 clears it and calls the listener's e once, so repeated 1s
     * with no 3 between them do nothing.
     */
    override fun O0(value: Int) {
        super.O0(value)
        when (value) {
            1 -> {
                if (expandFlag.element) {
                    expandFlag.element = false
                    getBannerListener()?.e(this)
                }
            }
            3 -> expandFlag.element = true
        }
    }
}
