package com.cyvodex.ad

import androidx.annotation.ColorRes

/**
 * The two lines the menu shows about the nearest shopping day.
 */
data class MenuAdditionalInfo(
    val title: String,
    val subtitle: String,
    @ColorRes val backgroundColorRes: Int,
    val textColor: Int?
)
