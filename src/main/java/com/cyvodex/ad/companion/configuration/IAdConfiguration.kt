/*
 * Defines the typed ad settings: nullable per-provider init settings and configs, global timing,
 * margin and banner settings, zone lookups by name, and two on/off flags. In AdConfiguration, the
 * keyed values come from a ConfigurationProvider and are re-parsed on every access, so each read
 * reflects whatever the provider holds at that moment. Zone queries go to a separate
 * ConfigurationSource. fetchConfiguration hands its callback straight to that provider.
 */
package com.cyvodex.ad.companion.configuration

import androidx.annotation.Keep
import com.cyvodex.ad.ParentZone
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ApplovinConfig
import com.cyvodex.ad.companion.configuration.model.CommonBannerConfig
import com.cyvodex.ad.companion.configuration.model.ProvidersSettings
import com.cyvodex.ad.companion.configuration.model.RefreshRateSettings
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.TimeoutSettings
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping
import com.cyvodex.ad.companion.configuration.model.initsettings.AdAdaptedInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.AdManagerInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.AdMobInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.ApplovinInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.AppodealInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.IronSourceInitSettings
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings
import com.cyvodex.ad.companion.configuration.model.marginData.MarginsData
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy

@Keep
interface IAdConfiguration {

    /**
     * In AdConfiguration, the nullable provider settings are null when their key is missing. The
     * init settings are also null when they fail their isValid check.
     */
    val adAdaptedInitSettings: AdAdaptedInitSettings?

    val adGlobalFailDelay: Int

    /**
     * Holds per-AdType values and is never null. AdConfiguration builds it over an empty map when
     * the key is absent.
     */
    val adGlobalRefreshRate: RefreshRateSettings

    val adGlobalTimeout: TimeoutSettings

    val adManagerInitSettings: AdManagerInitSettings?

    val adMobInitSettings: AdMobInitSettings?

    val applovinConfig: ApplovinConfig?

    val applovinContentUrlMapping: ContentUrlMapping?

    val applovinInitSettings: ApplovinInitSettings?

    val appodealInitSettings: AppodealInitSettings?

    fun getChildZone(zoneName: String, childIndex: Int): Zone

    /**
     * Unlike the other JSON-backed settings, this is non-null, because AdConfiguration substitutes
     * a default instance when the value is missing.
     */
    val commonBannerConfig: CommonBannerConfig

    val globalMargins: MarginsData?

    val ironSourceInitSettings: IronSourceInitSettings?

    fun getParentZone(zoneName: String): ParentZone

    /**
     * Looked up per AdType, and null when no revenue entry exists for that type.
     */
    fun getProviderRevenue(adType: AdType): RevenueData?

    val providersSettings: ProvidersSettings?

    val smartConfig: SmartConfig?

    val smartInitSettings: SmartInitSettings?

    fun getViewPagerImproveVisibilityStrategy(zoneName: String): ImproveVisibilityStrategy

    fun getZone(zoneName: String): Zone

    /**
     * In AdConfiguration, this is true only when the stored flag is exactly 1.
     */
    val isAdCompanionEnabled: Boolean

    fun fetchConfiguration(successfullyFetched: () -> Unit)

    val isSignalsEnabled: Boolean
}
