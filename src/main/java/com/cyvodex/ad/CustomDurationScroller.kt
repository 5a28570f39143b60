/*
 * A Scroller whose scroll duration can be forced to a fixed value. When useCustomDuration is true,
 * both startScroll overloads replace the caller's duration with customDuration. The constructors
 * only store customDuration, so the flag must be set separately before a scroll for the custom
 * value to apply.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class CustomDurationScroller : Scroller {
    var customDuration = 0

    var useCustomDuration = false

    constructor(context: Context?, interpolator: Interpolator?, customDuration: Int) : super(context, interpolator) {
        this.customDuration = customDuration
    }

    constructor(context: Context?, interpolator: Interpolator?, useCustom: Boolean, customDuration: Int) : super(context,
        interpolator, useCustom) {
        this.customDuration = customDuration
    }

    public constructor(context: Context?, customDuration: Int) : super(context) {
        this.customDuration = customDuration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // With useCustomDuration true and customDuration 600, a call that asks for 200 ms scrolls
        // for 600 ms.
        val durationToUse = if (useCustomDuration) customDuration else duration
        super.startScroll(startX, startY, dx, dy, durationToUse)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        // With the flag set this passes customDuration; otherwise 250 ms.
        val durationToUse = if (useCustomDuration) customDuration else DEFAULT_DURATION
        super.startScroll(startX, startY, dx, dy, durationToUse)
    }

    companion object {
        const val DEFAULT_DURATION = 250
    }
}
