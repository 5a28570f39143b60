package com.cyvodex.ad

import android.os.Handler
import android.os.Looper

/**
 * Runs its task on the main thread every refresh interval once scheduled, the first time no
 * sooner than the visibility duration.
 */
class RefreshTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var task: (() -> Unit)? = null
    private var intervalMillis = 0L

    private val tick = object : Runnable {
        override fun run() {
            // The task may cancel the timer; the next tick is only posted while still scheduled.
            handler.postDelayed(this, intervalMillis)
            task?.invoke()
        }
    }

    fun setTask(task: () -> Unit) {
        this.task = task
    }

    fun schedule(intervalMillis: Long, minimumDelaySeconds: Int) {
        handler.removeCallbacks(tick)
        this.intervalMillis = intervalMillis
        handler.postDelayed(tick, maxOf(intervalMillis, minimumDelaySeconds * 1000L))
    }

    fun pause() {
        handler.removeCallbacks(tick)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    fun release() {
        handler.removeCallbacks(tick)
        task = null
    }
}
