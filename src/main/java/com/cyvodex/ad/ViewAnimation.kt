package com.cyvodex.ad

import android.view.View
import android.view.animation.Animation

/**
 * A view and the animation it plays.
 */
data class ViewAnimation(val view: View, val animation: Animation)

object AnimationStarter {
    /**
     * Starts every animation at once, each on its view.
     */
    @JvmStatic
    fun startAll(animations: List<ViewAnimation>) {
        animations.forEach { it.view.startAnimation(it.animation) }
    }
}
