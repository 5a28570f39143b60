/*
 * Measures how an advert view is seen. startTracking posts a sampler that runs every 250 ms and
 * reposts itself while tracking. Each sample credits the time since the previous one to full,
 * partial or no visibility. release takes a last sample, stops the loop and reports the totals
 * once. onAdShown fires on the first sample with any visible pixel. onVisibilityMeasured fires at
 * most once: true after an unbroken visible run of the rules' duration, or false at first showing
 * when the rules are disabled.
 */
package com.cyvodex.ad

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo

/**
 * Visibility tracking of an advert view, sampled on the main thread while tracking: the view is
 * "visible" when at least the rules' visible area (a fraction of the view) is on screen, and it
 * is measured as seen once it stayed visible for the rules' duration (seconds).
 */
class AdVisibilityTracker(private val rules: VisibilityRules, private val listener: VisibilityListener) {

    private val handler = Handler(Looper.getMainLooper())
    private var view: View? = null
    private var tracking = false
    private var shown = false
    private var measured = false
    private var lastSample = 0L
    /**
     * Start of the current unbroken run of full visibility; 0 means no run is open.
     */
    private var visibleSince = 0L
    private var visibleMillis = 0L
    private var partialMillis = 0L
    private var maxVisiblePercent = 0

    private val sampler = object : Runnable {
        override fun run() {
            sample()
            if (tracking) {
                handler.postDelayed(this, SAMPLE_INTERVAL_MS)
            }
        }
    }

    fun attachTo(view: View, activity: Activity) {
        this.view = view
    }

    fun startTracking() {
        if (!tracking) {
            tracking = true
            // Starting the clock here keeps the first sample from counting time from before
            // tracking began.
            lastSample = SystemClock.uptimeMillis()
            handler.post(sampler)
        }
    }

    /** Stops tracking and tells how the advert was seen. */
    fun release() {
        if (tracking) {
            // A last sample credits the interval since the previous tick before the totals are
            // read.
            sample()
            tracking = false
            handler.removeCallbacks(sampler)
            val info = VisibilityInfo(visibleMillis, partialMillis, maxVisiblePercent)
            if (info.isValid) {
                listener.onVisibilityInfo(info)
            }
        }
        view = null
    }

    private fun visiblePercent(view: View): Int {
        if (!view.isShown || view.width == 0 || view.height == 0) {
            return 0
        }
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) {
            return 0
        }
        // Visible area over view area in percent, computed in Long so large views cannot overflow.
        // For example, a 1080x600 view with 1080x300 on screen gives 50, and integer division
        // rounds down.
        return (visible.width().toLong() * visible.height() * 100 / (view.width.toLong() * view.height)).toInt()
    }

    private fun sample() {
        val now = SystemClock.uptimeMillis()
        val elapsed = now - lastSample
        lastSample = now
        val percent = view?.let { visiblePercent(it) } ?: 0
        maxVisiblePercent = maxOf(maxVisiblePercent, percent)
        if (percent > 0 && !shown) {
            shown = true
            listener.onAdShown()
            if (!rules.enabled && !measured) {
                measured = true
                listener.onVisibilityMeasured(false)
            }
        }
        // With visibleArea 0.5 the threshold is 50, so 49% counts as partial time and also ends
        // any open run.
        val visible = percent > 0 && percent >= rules.visibleArea * 100
        when {
            visible -> {
                visibleMillis += elapsed
                if (visibleSince == 0L) visibleSince = now
            }
            percent > 0 -> {
                partialMillis += elapsed
                visibleSince = 0L
            }
            else -> visibleSince = 0L
        }
        // With duration 1 and the 250 ms sampler, a run that opens at time t is measured on the
        // sample at t+1000, the fifth visible one in a row.
        if (rules.enabled && !measured && visibleSince != 0L && now - visibleSince >= rules.duration * 1000L) {
            measured = true
            listener.onVisibilityMeasured(true)
        }
    }

    companion object {
        private const val SAMPLE_INTERVAL_MS = 250L

        /** Half of the advert on screen for one second. */
        val defaultRules = VisibilityRules(enabled = true, visibleArea = 0.5, duration = 1)
    }
}
