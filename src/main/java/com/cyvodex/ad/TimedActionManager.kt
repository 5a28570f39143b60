package com.cyvodex.ad

import android.os.Handler
import android.os.Looper

/**
 * The rotation's two timers on the main thread: the load timeout of the current advert and the
 * restart of the stack after the fail delay. Each schedule replaces a pending one of its kind.
 */
class TimedActionManager {
    private val handler = Handler(Looper.getMainLooper())
    private var onTimeout: Runnable? = null
    private var onRestart: Runnable? = null

    fun setActions(timeout: () -> Unit, restart: () -> Unit) {
        clear()
        onTimeout = Runnable(timeout)
        onRestart = Runnable(restart)
    }

    fun startTimeout(delayMillis: Int) {
        onTimeout?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, delayMillis.toLong())
        }
    }

    fun cancelTimeout() {
        onTimeout?.let { handler.removeCallbacks(it) }
    }

    fun scheduleRestart(delayMillis: Int) {
        onRestart?.let {
            handler.removeCallbacks(it)
            handler.postDelayed(it, delayMillis.toLong())
        }
    }

    fun cancelRestart() {
        onRestart?.let { handler.removeCallbacks(it) }
    }

    fun clear() {
        cancelTimeout()
        cancelRestart()
    }
}
