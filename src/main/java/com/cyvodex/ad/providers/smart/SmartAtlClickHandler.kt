/*
 * Handles an ATL message from a Smart banner. It strips the code prefix, logs the message as an ad
 * click, then asks AdCompanionCallback to fetch items for that code. Success and failure are each
 * reported back to the banner view as one of the event names in the companion object. A
 * banner-format presenter is also closed after success.
 */
package com.cyvodex.ad.providers.smart

import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.AdCompanionCallback
import com.cyvodex.ad.companion.base.ItemAddedZone
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.Zone
import com.smartadserver.android.library.ui.d

class SmartAtlClickHandler(
    private val presenter: SmartAdContract.Presenter,
    private val bannerView: d,
    private val zone: Zone
) {
    companion object {
        const val ITEMS_PROCESSED_EVENT = "onATLItemsProcessed"
        const val ITEMS_FAILED_EVENT = "getATLItemsFailed"
        const val ATL_CODE_PREFIX = "atlCode:"
    }

    fun getZone(): Zone {
        return zone
    }

    fun handleAtlMessage(atlMessage: String) {
        // removePrefix leaves a string without the prefix unchanged, so "atlCode:123" and a bare
        // "123" both yield "123".
        val atlCode = atlMessage.removePrefix(ATL_CODE_PREFIX)

        // The click is logged before the fetch starts, so it is recorded even when the fetch later
        // fails.
        AdCompanion.logAdClick(
            presenter.getAdType().provider.providerName,
            zone.zoneName,
            presenter.getAdType().format.formatName,
            presenter.getAdType().provider.providerName,
            true
        )
        AdCompanionCallback.fetchAtlItems(
            atlCode,
            bannerView.context,
            zone,
            {
                bannerView.R1(ITEMS_PROCESSED_EVENT)
                // Only the banner format closes the presenter after a successful fetch; any other
                // format stays open.
                if (presenter.getAdType().format == AdFormat.BANNER) {
                    presenter.onClosed()
                }
            },
            { context, error ->
                AdCompanion.adCompanionCallback
                    .onItemFailedToAdd(
                        error,
                        context,
                        ItemAddedZone(getZone())
                    )
                // The companion callback hears about the failure first, with this handler's zone
                // wrapped in ItemAddedZone; only then does the failure event name go to the banner
                // view.
                bannerView.R1(ITEMS_FAILED_EVENT)
            }
        )
    }
}
