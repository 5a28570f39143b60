/*
 * Visibility measurements for an ad, each defaulting to zero.
 */
package com.cyvodex.ad.companion.display.visibility

import androidx.annotation.Keep

@Keep
data class VisibilityInfo
constructor(
	val visibleDuration: Long = 0L,
	val partialVisibleDuration: Long = 0L,
	val maxVisiblePercent: Int = 0,
) {

	// Needs some nonzero duration and a nonzero percent: (0, 500, 40) passes, (0, 0, 40) fails.
	val isValid: Boolean
		get() = !(visibleDuration == 0L && partialVisibleDuration == 0L) && maxVisiblePercent != 0
}
