package com.cyvodex.ad

import android.view.View

/** A screen that tells which of its views scrolls its content. */
interface ScrollableContent {
    fun getScrollableView(): View
}
