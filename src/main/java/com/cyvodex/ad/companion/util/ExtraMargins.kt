package com.cyvodex.ad.companion.util

import androidx.annotation.Keep
import com.cyvodex.ad.ExtraMarginUnit

/**
 * Margin value with its unit; the value is mutable.
 */
@Keep
data class ExtraMargins(
	var value: Int,
	val unit: ExtraMarginUnit,
)
