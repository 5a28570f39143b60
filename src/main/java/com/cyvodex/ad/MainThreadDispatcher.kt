package com.cyvodex.ad

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread: at once when called there, otherwise posted in order.
 */
object MainThreadDispatcher {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post(block)
        }
    }

    /** Always posted, even when called on the main thread. */
    fun postOnMainThread(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
