/*
 * Helpers that turn Smart init settings, a zone and target parameters into the parameter objects
 * and SASAdPlacement used to request adverts. Init parameters come from a lookup by format name
 * and loading parameters from a lookup by zone name; each is null when its lookup misses. Further
 * helpers read revenue and RTB status from served adverts and turn zone margins into a width
 * share.
 */
package com.cyvodex.ad.providers.smart

import android.content.res.Resources
import androidx.annotation.Keep
import com.cyvodex.ad.AdSizeResolver
import com.cyvodex.ad.ExtraMarginUnit
import com.cyvodex.ad.companion.configuration.model.BannerType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.smartadserver.android.library.model.SASAdElement as SmartAdData
import com.smartadserver.android.library.model.SASAdPlacement as SmartAdPlacement
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.IZone
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings
import com.cyvodex.ad.companion.util.KeyValueString
import com.cyvodex.ad.companion.util.findVisibilityRules
import com.cyvodex.ad.companion.util.removeEmptyValues
import com.cyvodex.ad.companion.util.toLowerCaseEntries
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASNativeAdElement

internal const val RTB_KEY = "rtb"

internal const val CPM_KEY = "CPM"

internal const val CURRENCY_KEY = "currency"

internal const val WIDTH_360 = 360

internal const val HEIGHT_50 = 50

internal const val WIDTH_600 = 600

internal const val WIDTH_300 = 300

internal const val HEIGHT_250 = 250

/**
 * Non-empty map entries become KeyValueString items and the extra list is appended after them.
 * Everything is joined with ';' and then lowercased as a whole, so keys, values and the extra list
 * all end up lowercase. A null map or a null list contributes nothing.
 */
fun SmartLoadingParameters.buildTargetParameters(keyValueList: List<KeyValueString>? = null): String =
    (targetParameters?.removeEmptyValues()?.map {
        KeyValueString.create(it.key, it.value)
    } ?: emptyList())
        .plus(keyValueList ?: emptyList())
        .joinToString(separator = ";").lowercase()

/**
 * For example, {"Lang":"EN"} gives "lang=en", and a null map gives "". Entries follow HashMap
 * iteration order, not insertion order.
 */
fun HashMap<String, String>?.toTargetString(): String =
    this?.removeEmptyValues()?.map {
        it.key + "=" + it.value
    }?.joinToString(separator = ";").orEmpty().lowercase()

/**
 * The page id is parsed with toLong, so a non-numeric page string from the settings throws
 * NumberFormatException here.
 */
@Keep
fun SmartInitParameters.createSASAdPlacement(
    smartLoadingParameters: SmartLoadingParameters,
    masterCall: Boolean,
    keyValueList: List<KeyValueString>?
): SmartAdPlacement =
    SmartAdPlacement(
        siteId,
        smartLoadingParameters.pageId.toLong(),
        formatId,
        smartLoadingParameters.buildTargetParameters(keyValueList),
        null,
        masterCall
    )

/**
 * Delegates with the format's name as the lookup key into the format list.
 */
@Keep
fun SmartInitSettings.createSmartInitParameters(adType: AdType): SmartInitParameters? =
    createSmartInitParameters(adType.format.formatName)

@Keep
fun SmartInitSettings.createSmartInitParameters(format: String): SmartInitParameters? {
    val formatId = formatList[format]
    return if (formatId != null) {
        SmartInitParameters(
            url,
            siteId,
            formatId
        )
    } else {
        null
    }
}

@Keep
fun SmartInitSettings.createSmartLoadingParameters(
    zone: IZone,
    adType: AdType?,
    refreshRate: Int?,
    smartConfig: SmartConfig?,
    targetParameters: HashMap<String, String>?
): SmartLoadingParameters? {
    // Keyed by zone name; a zone with no page returns null, and the whole loading setup is
    // skipped.
    val page: String? = pageList[zone.name]
    return if (page != null) {
        // Visibility rules are resolved only when an ad type is given; otherwise null is passed
        // on.
        val visibilityRules = if (adType != null) adType.findVisibilityRules(this.visibilityRules) else null
        SmartLoadingParameters(
            page,
            refreshRate,
            smartConfig,
            targetParameters?.toLowerCaseEntries(),
            visibilityRules
        )
    } else {
        null
    }
}

@Keep
internal fun SmartAdData?.isDirectCampaign(): Boolean = this?.let {
    !hasRTBParameter(it.getExtraParameters())
} ?: false

@Keep
private fun hasRTBParameter(parameters: HashMap<String, Any?>?): Boolean =
    parameters?.containsKey(RTB_KEY) ?: false

@Keep
internal fun SmartAdData?.getRevenue(): RevenueData? =
    this?.let {
        // Revenue needs both a CPM that parses as a Double and a currency. For example, CPM "1.5"
        // with currency "EUR" gives RevenueData("EUR", 1.5). CPM "abc" throws
        // NumberFormatException, which is caught and gives null, and a missing entry also gives
        // null.
        try {
            it.getExtraParameters()?.get(CPM_KEY)?.toString()?.toDouble()?.let { value ->
                it.getExtraParameters()?.get(CURRENCY_KEY)?.toString()?.let { currency ->
                    RevenueData(currency, value)
                }
            }
        } catch (ex: Exception) {
            null
        }
    }

@Keep
fun SASAdElement?.toLogInfo(): String {
    val stringBuilder = StringBuilder()
    // A null advert yields an empty string. Otherwise each value is appended after its label and
    // terminated by ';'.
    this?.let {
        stringBuilder.append("debugInfo:" + it.q() + ";")
        stringBuilder.append("extraParameters:" + it.a() + ";")
        stringBuilder.append("portraitWidth:" + it.B() + ";")
        stringBuilder.append("portraitHeight:" + it.A() + ";")
        stringBuilder.append("baseUrl:" + it.j() + ";")
        stringBuilder.append("clickUrl:" + it.m() + ";")
    }
    return stringBuilder.toString()
}

/**
 * True when the advert's extra parameters carry an "rtb" entry (a programmatic advert).
 */
internal fun HashMap<String, Any>?.containsRtbParameter(): Boolean = this?.containsKey(RTB_KEY) ?: false

/**
 * Private property views over the settings' getters, so the builders above can read them by name.
 */
private val SmartInitSettings.url: String get() = getUrl()

private val SmartInitSettings.siteId: Int get() = getSiteId()

private val SmartInitSettings.formatList: Map<String, Int> get() = getFormatList()

private val SmartInitSettings.pageList: Map<String, String> get() = getPageList()

private val SmartInitSettings.visibilityRules get() = getVisibilityRules()

private val IZone.name: String get() = getName()

/**
 * Share of a container [width] (px) a banner may use once the zone's side margins are taken off;
 * 1 when it has none. For example 16dp at density 2 on a 1080 px container gives (1080 - 64) / 1080.
 */
internal fun AdSizeResolver.resolveSize(width: Int, zone: Zone, bannerType: BannerType): Float {
    val margins = resolveAdSize(zone, bannerType)
    // No configured margins, or a non-positive width, gives the full share of 1; this also avoids
    // dividing by zero below.
    if (margins == null || width <= 0) {
        return 1f
    }
    val marginPx = when (margins.unit) {
        ExtraMarginUnit.PX -> margins.value.toFloat()
        // Uses the system display density, not that of any particular activity or window.
        ExtraMarginUnit.DP -> margins.value * Resources.getSystem().displayMetrics.density
        // For example, 5 on a 1000 px container is 50 px per side, giving (1000 - 100) / 1000 =
        // 0.9.
        ExtraMarginUnit.PERCENT -> width * margins.value / 100f
    }
    // The margin is taken off both sides. Margins wider than the container would go negative and
    // are clamped to 0; for example, 600 px on a 1000 px container gives -0.2, which becomes 0.
    return ((width - 2 * marginPx) / width).coerceIn(0f, 1f)
}

/**
 * Same result as resolveSize; it only forwards its arguments.
 */
internal fun AdSizeResolver.resolveWidth(width: Int, zone: Zone, adType: BannerType): Float = resolveSize(width, zone, adType)

/**
 * A native advert's revenue, read like [getRevenue] of a display advert.
 */
internal fun SASNativeAdElement?.getRevenue(): RevenueData? =
    try {
        // Same rules as the display getRevenue, but the extra parameters are read once, and a null
        // element gives null inside the try.
        this?.getExtraParameters()?.let { params ->
            params[CPM_KEY]?.toString()?.toDouble()?.let { value ->
                params[CURRENCY_KEY]?.toString()?.let { currency -> RevenueData(currency, value) }
            }
        }
    } catch (ex: Exception) {
        null
    }
