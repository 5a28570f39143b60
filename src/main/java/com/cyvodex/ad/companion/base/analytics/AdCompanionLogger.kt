/*
 * Declares the analytics events an ad integration reports: failures on first load and first
 * display, estimated and actual revenue, visibility time, clicks, rage swipes and quits, and
 * prompter item additions. It is only an interface, so where the events go and in what order they
 * are sent is up to its implementations and callers.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep
import com.cyvodex.ad.AdDisplayController
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData

@Keep
interface AdCompanionLogger {

    /**
     * Ad type is nullable here and in the display failure below, unlike in the revenue methods, so
     * implementations must handle a missing type.
     */
    fun logAdFailFirstLoad(
        adType: AdType?,
        adPlacement: String,
        noAdReason: AdDisplayController.StopReason,
        extraMsg: String?
    )

    fun logAdFailFirstDisplay(
        adType: AdType?,
        adPlacement: String,
        noAdReason: AdDisplayController.StopReason,
        extraMsg: String?
    )

    fun logAdEstimatedRevenue(
        adType: AdType,
        adPlacement: String,
        adUnitId: String,
        revenueData: RevenueData?,
        directCampaign: Boolean
    )

    /**
     * This overload has no revenue data; the overload above takes it as a nullable argument.
     */
    fun logAdEstimatedRevenue(
        adType: AdType,
        adPlacement: String,
        adUnitId: String,
        directCampaign: Boolean
    )

    /**
     * Takes both an official and an internal name for the provider and the format.
     */
    fun logAdRevenue(
        adProviderOfficialName: String,
        adProviderInternalName: String,
        placement: String,
        currency: String,
        revenue: Double,
        formatOfficial: String?,
        formatInternal: String?,
        adUnitId: String?,
        network: String?,
        directCampaign: Boolean
    )

    fun logAdVisibilityInfo(
        adFormat: String,
        adProvider: String,
        adPlacement: String,
        adNetwork: String?,
        visibleDuration: Long,
        partialVisibleDuration: Long,
        maxVisiblePercent: Int,
        directCampaign: Boolean
    )

    fun logAdClick(
        adProvider: String,
        adPlacement: String,
        adFormat: String,
        adNetwork: String,
        adDirect: Boolean
    )

    fun logAdRageSwipe()
    fun logAdRageQuit(isUserInputEnabled: Boolean)

    fun logAdPrompterItemAdd(adProvider: String)
}
