/*
 * Decides when the app has really gone to the background and tells registered tasks. A call with
 * foreground true starts a countdown; if no call with foreground false cancels it within
 * TIMEOUT_MS, the background flag is stored as true and each task gets onBackground. A call with
 * foreground false cancels the countdown, stores false, and fires onForeground only if the stored
 * state was true. The flag is cached in memory and mirrored to the prefs repository under this
 * object's monitor, while the task list is guarded by its own lock.
 */
package com.cyvodex.ad

import android.app.Application
import com.cyvodex.ad.companion.base.AdCompanion
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class BackgroundTracker(private val backgroundStateRepository: BackgroundPrefs) {

    private var cachedBackground: Boolean? = null
    private val tasks = ArrayList<BackgroundAwareTask>()
    private var job: Job? = null
    private var appRef: WeakReference<Application>? = null

    internal fun onAppStateChanged(foreground: Boolean, application: Application?) {
        // Keeps the first application seen while it is still reachable; later calls don't replace
        // a live reference.
        if (application != null && appRef?.get() == null) {
            appRef = WeakReference(application)
        }

        if (foreground) {
            scheduleTimeout()
        } else {
            job?.cancel()
            job = null
            AdCompanion.lifecycleScope.launch(Dispatchers.IO) {
                // Read and write happen under one lock, so enterBackground can't slip in between
                // them; a stored true becomes false, and only this call sees the true.
                val previousState = synchronized(this@BackgroundTracker) {
                    readBackgroundState().also { storeBackgroundState(false) }
                }
                if (previousState == true) {
                    notifyForeground()
                }
            }
        }
    }

    private fun scheduleTimeout() {
        job?.cancel()
        job = AdCompanion.lifecycleScope.launch {
            delay(TIMEOUT_MS)
            // Stops here if the job was cancelled just as the delay finished.
            ensureActive()
            enterBackground()
        }
    }

    private fun enterBackground() {
        synchronized(this) { storeBackgroundState(true) }
        notifyBackground()
    }

    private fun readBackgroundState(): Boolean? {
        // A null cache means the value is not loaded yet, so the first read pulls it from the
        // repository.
        if (cachedBackground == null) {
            cachedBackground = backgroundStateRepository.isRealBackground
        }
        return cachedBackground
    }

    private fun storeBackgroundState(state: Boolean?) {
        cachedBackground = state
        // A null state clears only the cache, which makes the next read reload from the
        // repository.
        if (state != null) {
            backgroundStateRepository.setRealBackground(state)
        }
    }

    private fun notifyBackground() {
        // The lock is reentrant, and a task may add or remove tasks from its callback (logging's
        // stop task removes itself), so the loop runs over a copy of the list.
        synchronized(tasks) {
            tasks.toList().forEach { task ->
                task.onBackground(appRef?.get())
            }
        }
    }

    private fun notifyForeground() {
        synchronized(tasks) {
            tasks.forEach { task ->
                task.onForeground(appRef?.get())
            }
        }
    }

    internal fun addTask(task: BackgroundAwareTask) {
        synchronized(tasks) {
            // Duplicates are ignored, so a task is notified once per event.
            if (!tasks.contains(task)) {
                tasks.add(task)
            }
        }
    }

    internal fun removeTask(task: BackgroundAwareTask) {
        synchronized(tasks) {
            tasks.remove(task)
        }
    }

    companion object {
        /**
         * Six seconds.
         */
        const val TIMEOUT_MS = 6000L
    }
}
