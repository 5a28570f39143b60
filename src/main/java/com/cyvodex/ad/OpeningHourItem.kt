package com.cyvodex.ad

import androidx.annotation.StringRes

/**
 * One row of a store's opening hours: the day's label and the hours shown for it.
 */
data class OpeningHourItem(
    @StringRes val dayLabelRes: Int,
    val hours: String
)
