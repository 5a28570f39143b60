package com.cyvodex.ad

import android.view.View

/**
 * A screen with an input row at the bottom (the viewer's add-to-shopping-list row).
 */
interface BottomInputRowOwner {
    /** The bottom input row. */
    fun bottomInputRow(): View
}
