/*
 * Turns AdCompanion's logging callbacks into Firebase Analytics events, each built by the private
 * log helper from key/value pairs. The companion object keeps a separate synchronized registry of
 * adverts keyed by controller hash. registerAdvert adds entries, onAdStarted and onAdStopped
 * change their state, and clear and onControllerReleased remove them. From that registry it
 * reports two conditions to AdLogger as non-fatal errors: duplicate running adverts, and adverts
 * released while still CREATED.
 */
package com.cyvodex.ad

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.analytics.AdCompanionLogger
import com.cyvodex.ad.companion.base.analytics.AdvertControllerState
import com.cyvodex.ad.companion.base.analytics.AdvertInfo
import com.cyvodex.ad.companion.base.analytics.DuplicatedAdvertsException
import com.cyvodex.ad.companion.base.analytics.UnusedAdvertException
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData

/**
 * AdCompanion's analytics events, sent to Firebase Analytics. The companion object follows every
 * advert the rotations create, to report adverts of one zone running at once and adverts created
 * but never started.
 */
class AdAnalyticsLogger : AdCompanionLogger {

    /**
     * Each value is stored by its runtime type. Null values are dropped, so the key is absent.
     * Boolean becomes Long 1 or 0, Int is widened to Long, and Long and Double are kept. Anything
     * else, such as AdType or StopReason, is stored as its toString. For example, "ad_direct" to
     * true becomes putLong("ad_direct", 1).
     */
    private fun log(event: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        params.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Boolean -> bundle.putLong(key, if (value) 1L else 0L)
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        FirebaseAnalytics.getInstance(AdCompanion.application).logEvent(event, bundle)
    }

    /**
     * A null adType or extraMsg leaves that key out of the event.
     */
    override fun logAdFailFirstLoad(adType: AdType?, adPlacement: String, noAdReason: AdDisplayController.StopReason, extraMsg: String?) =
        log("ad_fail_first_load", "ad_type" to adType, "ad_placement" to adPlacement, "reason" to noAdReason, "extra" to extraMsg)

    override fun logAdFailFirstDisplay(adType: AdType?, adPlacement: String, noAdReason: AdDisplayController.StopReason, extraMsg: String?) =
        log("ad_fail_first_display", "ad_type" to adType, "ad_placement" to adPlacement, "reason" to noAdReason, "extra" to extraMsg)

    override fun logAdEstimatedRevenue(adType: AdType, adPlacement: String, adUnitId: String, revenueData: RevenueData?, directCampaign: Boolean) {
        // Without valid revenue data for the advert or its ad type there is nothing to report.
        val revenue = AdCompanion.resolveRevenueData(revenueData, adType) ?: return
        log(
            "ad_estimated_revenue", "ad_type" to adType, "ad_placement" to adPlacement, "ad_unit_id" to adUnitId,
            "value" to revenue.getEstimatedRevenue(), "currency" to revenue.currency, "ad_direct" to directCampaign
        )
    }

    /**
     * Forwards null revenue data, so this event is sent only when AdCompanion.resolveRevenueData
     * returns a value for a null argument and this ad type.
     */
    override fun logAdEstimatedRevenue(adType: AdType, adPlacement: String, adUnitId: String, directCampaign: Boolean) =
        logAdEstimatedRevenue(adType, adPlacement, adUnitId, null, directCampaign)

    /**
     * Sent as Firebase's ad_impression event, mixing its standard parameter keys with custom ones
     * such as ad_provider and ad_direct. Revenue goes in as a Double, and the nullable format,
     * unit and network keys are omitted when null.
     */
    override fun logAdRevenue(
        adProviderOfficialName: String, adProviderInternalName: String, placement: String, currency: String,
        revenue: Double, formatOfficial: String?, formatInternal: String?, adUnitId: String?, network: String?,
        directCampaign: Boolean
    ) = log(
        "ad_impression", FirebaseAnalytics.Param.AD_PLATFORM to adProviderOfficialName, "ad_provider" to adProviderInternalName,
        "ad_placement" to placement, FirebaseAnalytics.Param.CURRENCY to currency, FirebaseAnalytics.Param.VALUE to revenue,
        FirebaseAnalytics.Param.AD_FORMAT to formatOfficial, "ad_format_internal" to formatInternal,
        FirebaseAnalytics.Param.AD_UNIT_NAME to adUnitId, FirebaseAnalytics.Param.AD_SOURCE to network, "ad_direct" to directCampaign
    )

    override fun logAdVisibilityInfo(
        adFormat: String, adProvider: String, adPlacement: String, adNetwork: String?, visibleDuration: Long,
        partialVisibleDuration: Long, maxVisiblePercent: Int, directCampaign: Boolean
    ) = log(
        "ad_visibility", "ad_format" to adFormat, "ad_provider" to adProvider, "ad_placement" to adPlacement,
        "ad_network" to adNetwork, "visible_duration" to visibleDuration, "partial_visible_duration" to partialVisibleDuration,
        "max_visible_percent" to maxVisiblePercent, "ad_direct" to directCampaign
    )

    override fun logAdClick(adProvider: String, adPlacement: String, adFormat: String, adNetwork: String, adDirect: Boolean) =
        log("ad_click", "ad_provider" to adProvider, "ad_placement" to adPlacement, "ad_format" to adFormat, "ad_network" to adNetwork, "ad_direct" to adDirect)

    override fun logAdRageSwipe() = log("ad_rage_swipe")

    override fun logAdRageQuit(isUserInputEnabled: Boolean) = log("ad_rage_quit", "user_input_enabled" to isUserInputEnabled)

    override fun logAdPrompterItemAdd(adProvider: String) = log("ad_prompter_item_add", "ad_provider" to adProvider)

    companion object {
        /** Adverts by their hash. */
        private val adverts = HashMap<Int, AdvertInfo>()

        @Synchronized
        fun registerAdvert(advertInfo: AdvertInfo) {
            // A second registration with the same advertControllerHash replaces the first entry.
            adverts[advertInfo.advertControllerHash] = advertInfo
        }

        /**
         * A second advert started in the same zone (same child) by another rotation is reported
         * as a non-fatal failure.
         */
        @Synchronized
        fun onAdStarted(advertHash: Int) {
            val info = adverts[advertHash] ?: return
            info.state = AdvertControllerState.STARTED
            // Only the first match is reported, and only if it belongs to a different rotation;
            // !== stops the advert from matching itself. For example, if rotations A and B each
            // start an advert in zone Z with equal child details, B's start finds A's STARTED
            // entry and logs DuplicatedAdvertsException with A's and B's info.
            adverts.values.firstOrNull {
                it !== info && it.state == AdvertControllerState.STARTED && it.zone == info.zone &&
                    it.childZoneDetails == info.childZoneDetails && it.rotatorHash != info.rotatorHash
            }?.let { AdLogger.logNonFatal(DuplicatedAdvertsException(it, info)) }
        }

        @Synchronized
        fun onAdStopped(advertHash: Int) {
            // Stopped entries stay in the map until clear or onControllerReleased removes them.
            adverts[advertHash]?.state = AdvertControllerState.STOPPED
        }

        /** Drops the adverts that have run and stopped. */
        @Synchronized
        fun clear() {
            // CREATED and STARTED entries survive, so a later start can still be checked against
            // them.
            adverts.values.removeAll { it.state == AdvertControllerState.STOPPED }
        }

        /**
         * Forgets the released rotation's adverts; one never started is reported as a non-fatal
         * failure.
         */
        @Synchronized
        fun onControllerReleased(rotatorHash: Int) {
            // Collecting into a list first keeps the map unmodified while its values are iterated.
            // Only adverts still CREATED are reported; started or stopped ones are removed
            // silently.
            val released = adverts.values.filter { it.rotatorHash == rotatorHash }
            released.forEach { adverts.remove(it.advertControllerHash) }
            released.filter { it.state == AdvertControllerState.CREATED }
                .forEach { AdLogger.logNonFatal(UnusedAdvertException(it)) }
        }
    }
}
