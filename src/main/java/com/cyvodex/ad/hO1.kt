package com.cyvodex.ad

import android.view.View

/**
 * A screen with an input row at the bottom (the viewer's add-to-shopping-list row).
 */
interface hO1 {
    /** The bottom input row. */
    fun i(): View
}
