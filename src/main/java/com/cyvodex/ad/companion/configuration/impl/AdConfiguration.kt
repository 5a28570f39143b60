/*
 * Implements IAdConfiguration by reading raw values by key from a ConfigurationProvider and
 * turning them into typed settings, while zone lookups go to a ConfigurationSource. Every property
 * is a getter that re-reads and re-parses on each access, so nothing is cached, and a value
 * changed by a later fetch is seen on the next read. JSON values go through fromJson, and
 * semicolon lists become per-AdType maps through toIntMap. Init settings that fail isValid are
 * turned into null. A missing key falls back to a default, an empty map or null, depending on the
 * property.
 */
package com.cyvodex.ad.companion.configuration.impl

import androidx.annotation.Keep
import com.cyvodex.ad.ConfigurationSource
import com.cyvodex.ad.ParentZone
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import com.cyvodex.ad.companion.configuration.IAdConfiguration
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
import com.cyvodex.ad.companion.configuration.utils.fromJson
import com.cyvodex.ad.companion.configuration.utils.toStringMap
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy

/**
 * Keeps no state beyond the two injected sources: zoneProvider answers every zone query and
 * configurationProvider every keyed value.
 */
@Keep
class AdConfiguration(
    private val zoneProvider: ConfigurationSource,
    private val configurationProvider: ConfigurationProvider
) : IAdConfiguration {

    /**
     * Utility function to produce a Map based on a given toString representation
     * of that type of map.
     *
     * The String version should be in the form without spaces:
     * someKey1:1;someKey2:2;someKey3:3;
     *
     * @return A map with the strings as keys and the ints as values.
     * Invalid values will be defaulted to 0.
     */
    private fun String.toIntMap(): Map<String, Int> {
        // Example: "banner:30;native:x;" splits into "banner:30", "native:x" and a trailing empty
        // segment. That gives banner=30, native=0, and an empty key mapped to 0, since the empty
        // segment does not parse as a number.
        val map: MutableMap<String, Int> = LinkedHashMap(this.split(';').size)
        for (keyValPair in this.split(';')) {
            // A segment without a colon keeps the whole segment as its key, and substringAfter
            // also returns the whole segment. So "abc" maps to 0, while a bare "5" maps to 5.
            val key = keyValPair.substringBefore(':')
            val value = try {
                keyValPair.substringAfter(':').toInt()
            } catch (nfe: NumberFormatException) {
                0
            }
            // A repeated key overwrites the earlier value, so the last occurrence wins, but the
            // key keeps its first insertion position in the LinkedHashMap.
            map[key] = value
        }
        return map
    }

    /**
     * Passes the callback through unchanged; this class adds no handling around the fetch.
     */
    override fun fetchConfiguration(successfullyFetched: () -> Unit) {
        configurationProvider.fetchConfiguration(successfullyFetched)
    }

    /**
     * apply is inline, so the return null inside it leaves the whole getter: a parsed object that
     * fails isValid is returned as null. The same pattern repeats for each provider init setting.
     */
    override val adAdaptedInitSettings: AdAdaptedInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_ADADAPTED)
            ?.fromJson<AdAdaptedInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    override val adGlobalFailDelay: Int
        get() = @Suppress("MagicNumber") (configurationProvider.getInt(AD_GLOBAL_FAIL_DELAY)
            ?: 5)

    /**
     * Example: "banner:30;interstitial:60" becomes a map from the AdType values given by
     * AdType.from to 30 and 60. A missing key yields RefreshRateSettings over an empty map. If two
     * names give the same AdType, mapKeys keeps the later value.
     */
    override val adGlobalRefreshRate: RefreshRateSettings
        get() = configurationProvider.getString(AD_GLOBAL_REFRESH_RATE)?.toIntMap()
            ?.mapKeys { AdType.from(it.key) }
            .orEmpty().let { map -> RefreshRateSettings(map) }

    /**
     * Parsed the same way as adGlobalRefreshRate, only from the AD_GLOBAL_TIMEOUT key and wrapped
     * in TimeoutSettings.
     */
    override val adGlobalTimeout: TimeoutSettings
        get() = configurationProvider.getString(AD_GLOBAL_TIMEOUT)?.toIntMap()
            ?.mapKeys { AdType.from(it.key) }
            .orEmpty().let { map -> TimeoutSettings(map) }

    override val adManagerInitSettings: AdManagerInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_ADMANAGER)
            ?.fromJson<AdManagerInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    override val adMobInitSettings: AdMobInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_ADMOB)
            ?.fromJson<AdMobInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    /**
     * Unlike the init settings, provider configs, mappings and providersSettings are returned as
     * parsed, with no isValid check.
     */
    override val applovinConfig: ApplovinConfig?
        get() = configurationProvider.getString(AD_PROVIDER_CONFIG_APPLOVIN)
            ?.fromJson<ApplovinConfig>()

    override val applovinContentUrlMapping: ContentUrlMapping?
        get() = configurationProvider.getString(AD_PROVIDER_APPLOVIN_CONTENT_URL_MAPPING)
            ?.fromJson<ContentUrlMapping>()

    override val applovinInitSettings: ApplovinInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_APPLOVIN)
            ?.fromJson<ApplovinInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    override val appodealInitSettings: AppodealInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_APPODEAL)
            ?.fromJson<AppodealInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    override fun getChildZone(zoneName: String, childIndex: Int): Zone {
        return zoneProvider.getChildZone(zoneName, childIndex)
    }

    /**
     * Never null: a missing key, or a parse that yields null, gives a default CommonBannerConfig.
     */
    override val commonBannerConfig: CommonBannerConfig
        get() = configurationProvider.getString(AD_GLOBAL_COMMON_BANNER_CONFIG)
            ?.fromJson<CommonBannerConfig>()
            ?: CommonBannerConfig()

    /**
     * The target type for fromJson is inferred from the property's declared type MarginsData.
     */
    override val globalMargins: MarginsData?
        get() = configurationProvider.getString(AD_GLOBAL_MARGINS)
            ?.fromJson()

    override val ironSourceInitSettings: IronSourceInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_IRONSOURCE)
            ?.fromJson<IronSourceInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    override fun getParentZone(zoneName: String): ParentZone {
        return zoneProvider.getParentZone(zoneName)
    }

    override fun getProviderRevenue(adType: AdType): RevenueData? {
        // The revenue key holds a string map keyed by ad type names, and the entry for
        // adType.toString() is parsed as RevenueData. A missing key, a missing entry or a null
        // parse each give null.
        return configurationProvider.getString(AD_GLOBAL_REVENUE)?.toStringMap()
            ?.let { map ->
                map[adType.toString()]?.fromJson<RevenueData>()
            }
    }

    override val providersSettings: ProvidersSettings?
        get() = configurationProvider.getString(AD_GLOBAL_PROVIDERS_SETTINGS)
            ?.fromJson<ProvidersSettings>()

    override val smartConfig: SmartConfig?
        get() = configurationProvider.getString(AD_PROVIDER_CONFIG_SMART)
            ?.fromJson<SmartConfig>()

    override val smartInitSettings: SmartInitSettings?
        get() = configurationProvider.getString(AD_PROVIDER_INIT_SMART)
            ?.fromJson<SmartInitSettings>()?.apply {
                if (isValid().not()) {
                    return null
                }
            }

    /**
     * Reads the strategy from the parent zone's details and uses NoneStrategy when either the
     * details or the strategy is null.
     */
    override fun getViewPagerImproveVisibilityStrategy(zoneName: String): ImproveVisibilityStrategy {
        return zoneProvider.getParentZone(zoneName)
            .details?.viewPagerImproveVisibilityStrategy
            ?: ImproveVisibilityStrategy.NoneStrategy
    }

    override fun getZone(zoneName: String): Zone {
        return zoneProvider.getZone(zoneName)
    }

    override val isAdCompanionEnabled: Boolean
        get() {
            // Only the exact value 1 enables the feature; a missing key, 0 or any other number
            // gives false.
            val adGlobalEnabled = configurationProvider.getInt(AD_GLOBAL_ENABLED)
            return (adGlobalEnabled == 1)
        }

    override val isSignalsEnabled: Boolean
        get() {
            // Same rule as isAdCompanionEnabled: only 1 turns signals on.
            val adSignalsEnabled = configurationProvider.getInt(AD_SIGNALS_ENABLED)
            return (adSignalsEnabled == 1)
        }

    @Keep
    companion object {
        const val AD_GLOBAL_COMMON_BANNER_CONFIG = "AdGlobalCommonBannerConfig"
        const val AD_GLOBAL_ENABLED = "AdGlobalEnabled"
        const val AD_GLOBAL_FAIL_DELAY = "AdGlobalFailDelay"
        const val AD_GLOBAL_MARGINS = "AdGlobalMargins"
        const val AD_GLOBAL_PROVIDERS_SETTINGS = "AdGlobalProvidersSettings"
        const val AD_GLOBAL_REFRESH_RATE = "AdGlobalRefreshRate"
        const val AD_GLOBAL_REVENUE = "AdGlobalRevenue"
        const val AD_GLOBAL_TIMEOUT = "AdGlobalTimeout"
        const val AD_PROVIDER_APPLOVIN_CONTENT_URL_MAPPING =
            "AdProviderApplovinContentUrlMapping"
        const val AD_PROVIDER_CONFIG_APPLOVIN = "AdProviderConfigApplovin"
        const val AD_PROVIDER_CONFIG_SMART = "AdProviderConfigSmart"
        const val AD_PROVIDER_INIT_ADADAPTED = "AdProviderInitAdAdapted"
        const val AD_PROVIDER_INIT_ADMANAGER = "AdProviderInitGAM"
        const val AD_PROVIDER_INIT_ADMOB = "AdProviderInitAdMob"
        const val AD_PROVIDER_INIT_APPLOVIN = "AdProviderInitApplovin"
        const val AD_PROVIDER_INIT_APPODEAL = "AdProviderInitAppodeal"
        const val AD_PROVIDER_INIT_IRONSOURCE = "AdProviderInitIronSource"
        const val AD_PROVIDER_INIT_SMART = "AdProviderInitSmart"
        const val AD_SIGNALS_ENABLED = "AdSignalsEnabled"
        const val AD_ZONE_PREFIX = "AdZone"
    }
}
