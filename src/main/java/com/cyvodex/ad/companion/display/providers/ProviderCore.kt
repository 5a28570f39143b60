package com.cyvodex.ad.companion.display.providers

import android.app.Application
import androidx.annotation.Keep
import com.cyvodex.ad.companion.base.AdCompanion
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base class for ad providers. It keeps the provider's initialization state and lets
 * callers await an initialized provider.
 *
 * Initialization is guaranteed to be invoked only once per provider instance.
 *
 */
@Keep
abstract class ProviderCore {
    private var initialized = MutableStateFlow(false)
    private val mutex = Mutex()

    /**
     * Init provider
     *
     * @param application Application instance
     */
    suspend fun initialize(application: Application) {
        // Once true, the flag is never reset, so later calls return without taking the lock.
        if (initialized.value) {
            return
        }

        mutex.withLock {
            // Checked again under the lock because another caller may have finished initialization
            // while this one waited.
            if (!initialized.value) {
                initializeInternal(application)
                // Set only after initializeInternal returns; if it throws, the flag stays false, a
                // later call retries, and awaiting blocks keep waiting.
                initialized.value = true
            }
        }
    }

    /**
     * Updates consent
     *
     * @param application Application instance
     * @param hasConsent whether the user has given consent
     */
    abstract fun updateConsent(application: Application, hasConsent: Boolean)

    /**
     * Function augmented by provider. Called by [initialize] only once
     *
     * @param application Application instance
     */
    protected abstract suspend fun initializeInternal(application: Application)

    /**
     * Invokes block once the provider is initialized
     *
     * @param block Function to run
     */
    fun awaitInitialized(block: suspend () -> Unit): Job = AdCompanion.lifecycleScope.launch {
        // Emit states until the first `true`, then run the block for it
        initialized.asStateFlow()
            .transformWhile { value ->
                emit(value)
                // Ends the flow after the first true, so each call runs block at most once.
                !value
            }
            .filter { it }
            .collectLatest {
                ensureActive()
                block()
            }
    }
}
