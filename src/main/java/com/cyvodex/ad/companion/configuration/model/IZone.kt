/*
 * Shared contract for zones: a name, a refresh rate per ad type, and a child-zone flag.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
interface IZone {
    fun getName(): String
    fun getRefreshRate(adType: AdType?): Int?
    fun isChildZone(): Boolean
}
