/*
 * Decides whether a banner's ad parameters match a format, and computes banner pixel sizes.
 * Matching compares top-level parameter entries, or fields of an "rtb" JSONObject, against lists
 * of key/value pairs. Size methods fall back to default dimensions when the configured width or
 * height is null or zero. The tall and fitted variants then derive new sizes from the aspect ratio
 * of the default size.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.providers.smart.CalculatedBannerSize
import com.cyvodex.ad.providers.smart.containsRtbParameter
import kotlin.math.ceil
import org.json.JSONObject

object BannerSizeCalculator {

    fun matchesAdFormat(
        adFormat: AdFormat,
        adParameters: HashMap<String, Any>?,
        standardListPair: List<Pair<String, String>>?,
        integrationParametersListPair: List<Pair<String, String>>?
    ): Boolean {
        // With an rtb parameter, a standard-list hit in either the rtb JSON or the top-level
        // parameters is enough.
        if (adParameters.containsRtbParameter()) {
            return matchesRtbJson(adParameters?.get("rtb"), standardListPair) ||
                matchesAnyPair(adParameters, standardListPair)
        }
        return when {
            // Without rtb, any hit on the integration list rules out a match; otherwise rectangles
            // need a standard-list hit and every other format matches.
            matchesAnyPair(adParameters, integrationParametersListPair) -> false
            adFormat == AdFormat.RECTANGLE -> matchesAnyPair(adParameters, standardListPair)
            else -> true
        }
    }

    fun matchesRtbJson(rtbJson: Any?, standardListPair: List<Pair<String, String>>?): Boolean {
        return if (rtbJson is JSONObject) {
            containsMatchingPair(rtbJson, standardListPair)
        } else {
            false
        }
    }

    fun matchesAnyPair(
        adParameters: HashMap<String, Any>?,
        pairList: List<Pair<String, String>>?
    ): Boolean {
        if (pairList == null || adParameters.isNullOrEmpty()) {
            return false
        }

        // True if any one entry's key and value equal some pair; e.g. params {size=mrec} with
        // pairs [(size, mrec)] match. Values are compared with equals, so a non-String value such
        // as an Int never equals the String in a pair.
        return adParameters.any { entry ->
            pairList.filter { it.first == entry.key }
                .any { it.second == entry.value }
        }
    }

    fun matchesAllEntries(adParameters: HashMap<String, Any>?, standardList: Map<String, String>?): Boolean {
        if (standardList == null || adParameters.isNullOrEmpty()) {
            return false
        }

        // Returns true as soon as any one entry's value equals the standard value for its key; a
        // key absent from standardList gives null, which never equals a non-null map value.
        return adParameters.any { (key, value) -> standardList[key] == value }
    }

    fun containsMatchingPair(rtbJson: JSONObject, pairList: List<Pair<String, String>>?): Boolean {
        // A field counts only if present and its optString text equals the pair value; a null list
        // gives false.
        return pairList?.any { rtbJson.has(it.first) && rtbJson.optString(it.first) == it.second } ?: false
    }

    fun matchesAllKeys(rtbJson: JSONObject, standardList: Map<String, String>?): Boolean {
        // One key whose JSON text equals its standard value is enough for true; a null map gives
        // false.
        return standardList?.keys?.any { key ->
            rtbJson.has(key) && rtbJson.optString(key) == standardList[key]
        } ?: false
    }

    fun calculateBannerSize(
        adFormat: AdFormat,
        configuredWidth: Int?,
        configuredHeight: Int?,
        multiplier: Float
    ): CalculatedBannerSize {
        val size = when (adFormat) {
            AdFormat.RECTANGLE -> rectangleSize(configuredWidth, configuredHeight, multiplier)
            else -> defaultBannerSize(configuredWidth, configuredHeight, multiplier)
        }
        return CalculatedBannerSize(size.width, size.height)
    }

    fun defaultBannerSize(
        configuredWidth: Int?,
        configuredHeight: Int?,
        multiplier: Float
    ): PixelSize {
        // The defaults 360x50 are scaled, but configured values are used unscaled; e.g. null,
        // null, 2f gives 720x100, while 320, 0, 2f gives 320x100.
        val width = configuredWidth.takeUnless { it == null || it == 0 } ?: (360 * multiplier).toInt()
        val height = configuredHeight.takeUnless { it == null || it == 0 } ?: (50 * multiplier).toInt()
        return PixelSize(width, height)
    }

    fun rectangleSize(
        configuredWidth: Int?,
        configuredHeight: Int?,
        multiplier: Float
    ): PixelSize {
        // Here the multiplier applies to configured and default values alike; e.g. null, null,
        // 1.5f gives 450x375.
        val width = configuredWidth.takeUnless { it == null || it == 0 } ?: 300
        val height = configuredHeight.takeUnless { it == null || it == 0 } ?: 250
        return PixelSize(
            (width * multiplier).toInt(),
            (height * multiplier).toInt()
        )
    }

    fun calculateTallBannerSize(
        configuredWidth: Int?,
        configuredHeight: Int?,
        multiplier: Float
    ): CalculatedBannerSize {
        val size = defaultBannerSize(configuredWidth, configuredHeight, multiplier)
        val width = 600
        // The width is fixed at 600 and the height is 600 divided by the default size's
        // aspectRatio, truncated to Int.
        val height = (width / size.aspectRatio).toInt()
        return CalculatedBannerSize(
            width,
            height
        )
    }

    fun calculateFittedSize(
        configuredWidth: Int?,
        configuredHeight: Int?,
        multiplier: Float,
        containerWidth: Int,
        maxHeight: Int
    ): CalculatedBannerSize {
        val size = defaultBannerSize(configuredWidth, configuredHeight, multiplier)
        // The height fits the container width through the aspect ratio and is capped at maxHeight;
        // the width is then recomputed from the capped height so the ratio holds, and both are
        // rounded up with ceil.
        val height = (containerWidth / size.aspectRatio).coerceAtMost(maxHeight.toFloat())
        val width = size.aspectRatio * height
        return CalculatedBannerSize(ceil(width).toInt(), ceil(height).toInt())
    }
}
