/*
 * Starts AdLoggerService on a timer so buffered logs get sent: start posts a flush at once, and
 * every flush reschedules itself ten seconds later on one Handler, so the loop runs until stop,
 * which also discards whatever the buffer holds. The application is held weakly and replaced only
 * once collected; while it is missing, a flush skips the service start but still reschedules.
 */
package com.cyvodex.ad.companion.logging

import android.app.Application
import android.os.Handler
import com.cyvodex.ad.AdLogBuffer
import java.lang.ref.WeakReference

object AdLogFlusher {

    private val FLUSH_INTERVAL_MS = 10000L

    private val handler = Handler()

    private var applicationRef: WeakReference<Application>? = null

    private val flushTask = Runnable { flushLogs() }

    private fun flushNow() {
        // Removing first keeps at most one pending flush, so repeated start calls do not stack
        // parallel loops.
        handler.removeCallbacks(flushTask)
        handler.post(flushTask)
    }

    private fun rememberApplication(application: Application) {
        if (applicationRef?.get() == null) {
            applicationRef = WeakReference(application)
        }
    }

    private fun scheduleFlush() {
        handler.removeCallbacks(flushTask)
        handler.postDelayed(flushTask, FLUSH_INTERVAL_MS)
    }

    private fun flushLogs() {
        val application = applicationRef?.get()
        application?.let {
            it.startService(AdLoggerService.createIntent(it))
        }
        scheduleFlush()
    }

    private fun cancelFlush() {
        handler.removeCallbacks(flushTask)
    }

    fun start(application: Application) {
        rememberApplication(application)
        flushNow()
    }

    fun stop(application: Application) {
        rememberApplication(application)
        AdLogBuffer.drainLogs()
        cancelFlush()
    }
}
