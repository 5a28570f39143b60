package com.cyvodex.ad.companion.display.utils.signals

import android.app.Application
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import com.cyvodex.ad.companion.base.AdCompanion
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Controller used to manage lifecycle of SDK's which takeing care off signals in ad targeting.
 */
@Keep
abstract class SignalController {
    private val mutex = Mutex()
    private var initialized = false

    /**
     * Called after controller is attached. During attach this function will be called on main thread, and it's need to move task of new initialization to background thread.
     *
     * @param application  current  application
     */
    fun initialize(application: Application) {
        // This fast path runs without the lock. A second call made before the first coroutine
        // finishes still launches, so the flag is checked again under the mutex.
        if (initialized) {
            return
        }
        AdCompanion.lifecycleScope.launch(Dispatchers.IO + SignalExceptionHandler(CoroutineExceptionHandler)) {
            mutex.withLock {
                if (!initialized) {
                    initializeInternal(application)
                    // The flag is set only after initializeInternal returns. If it throws, the
                    // flag stays false and a later initialize call retries.
                    initialized = true
                }
            }
        }
    }

    /**
     * Internal implementation of initialize.
     */
    protected abstract suspend fun initializeInternal(application: Application)

    abstract fun sendSignal(signal: Signal)
}
