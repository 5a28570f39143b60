/*
 * Plain exception carrying only a message string, kept from code shrinking by the Keep annotation.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import androidx.annotation.Keep

@Keep
class ADCViewPagerException(crashMsg: String) : Exception(crashMsg)
