/*
 * Builds Smart init parameters, loading parameters and ad placements from init settings, zones and
 * targeting values, and formats an ad element for logging. Init parameters come from the format
 * list, keyed by format name. Loading parameters come from the page list, keyed by zone name. Both
 * feed createSASAdPlacement, whose targeting string puts key-value extras ahead of the target map
 * entries, joined with semicolons. A missed lookup returns null rather than throwing.
 */
@file:JvmName("SmartUtilsKt")

package com.cyvodex.ad.companion.display.providers.basic.smart

import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.IZone
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings
import com.cyvodex.ad.companion.util.KeyValueList
import com.cyvodex.ad.companion.util.resolveVisibilityRules
import com.cyvodex.ad.SmartAdPlacement
import com.smartadserver.android.library.model.SASAdElement

private const val RTB_SOURCE = "rtb"
private const val LARGE_WIDTH = 360
private const val SMALL_HEIGHT = 50
private const val LARGE_HEIGHT = 600
private const val MEDIUM_WIDTH = 300
private const val MEDIUM_HEIGHT = 250
private const val UNSET_VALUE = -1

/**
 * With extras a=1 and target map {k=v} the result is "a=1;k=v". With no extras only the map string
 * remains. With extras and a null or empty map, a trailing semicolon is left, as in "a=1;".
 */
fun SmartLoadingParameters.buildTargeting(keyValueList: KeyValueList? = null): String {
  val keyValueTargeting = keyValueList?.extras?.takeIf {
    it.isNotEmpty()
  }?.joinToString(";") ?: ""
  return when {
    keyValueTargeting.isEmpty() -> mapToTargetingString(targetParameters)
    else -> "$keyValueTargeting;${mapToTargetingString(targetParameters)}"
  }
}

/**
 * Keys and values are paired by index across the key and value arrays, which line up because a
 * HashMap iterates both views in the same order. A null or empty map gives an empty string.
 */
fun mapToTargetingString(map: HashMap<String, String>?): String {
  return map?.let {
    map.size.let { size ->
      ArrayList<String>(size).run {
        (0 until size).forEach { index ->
          add("${map.keys.toTypedArray()[index]}=${map.values.toTypedArray()[index]}")
        }
        joinToString(";")
      }
    }
  } ?: ""
}

@Keep
fun SmartInitParameters.createSASAdPlacement(
  smartLoadingParameters: SmartLoadingParameters,
  masterCall: Boolean,
  keyValueList: KeyValueList?)
  : SmartAdPlacement {
  // siteId and formatId pass straight through, while the page id is converted with toLong.
  return SmartAdPlacement(siteId,
      smartLoadingParameters.pageId.toLong(),
      formatId,
      smartLoadingParameters.buildTargeting(keyValueList),
      null,
      masterCall
  )
}

/**
 * Delegates to the String overload, using the ad type's format name as the lookup key.
 */
@Keep
fun SmartInitSettings.createSmartInitParameters(adType: AdType): SmartInitParameters? =
    createSmartInitParameters(adType.format.formatName)

@Keep
fun SmartInitSettings.createSmartLoadingParameters(
  zone: IZone,
  adType: AdType?,
  globalRefreshInterval: Int,
  smartConfig: SmartConfig?,
  targetParameters: HashMap<String, String>?
): SmartLoadingParameters? =
    pageList[zone.name]
        ?.let {
          // The zone's own refresh interval wins over the global one. Visibility rules are
          // resolved only when an ad type is given, and are otherwise null.
          SmartLoadingParameters(it,
              zone.refreshInterval ?: globalRefreshInterval,
              smartConfig,
              targetParameters,
              adType?.let { mAdType ->
                resolveVisibilityRules(mAdType, visibilityRules)
              }
          )
        }

/**
 * A null element yields an empty string. Otherwise each labelled value is appended, followed by a
 * semicolon.
 */
@Keep
fun SASAdElement?.toLogInfo() = StringBuilder().also { builder ->
  this?.let { element ->
    builder.append("debugInfo:" + element.s() + ";")
    builder.append("extraParameters:" + element.b() + ";")
    builder.append("portraitWidth:" + element.C() + ";")
    builder.append("portraitHeight:" + element.B() + ";")
    builder.append("baseUrl:" + element.k() + ";")
    builder.append("clickUrl:" + element.n() + ";")
  }
}.toString()

@Keep
fun SmartInitSettings.createSmartInitParameters(format: String): SmartInitParameters? =
    formatList[format]?.let {
      // The found format entry becomes the third argument, after url and siteId.
      SmartInitParameters(
          url,
          siteId,
          it
      )
    }
