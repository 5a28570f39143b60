package com.cyvodex.ad

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-off events for a screen: each emitted event reaches an observer once, so it is not
 * delivered again after a configuration change.
 */
class LiveEventEmitter<T> {
    private val pending = AtomicBoolean(false)
    private val events = object : MutableLiveData<T>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { event ->
                if (pending.compareAndSet(true, false)) observer.onChanged(event)
            }
        }
    }

    /** Must run on the main thread. */
    fun emit(event: T) {
        pending.set(true)
        events.value = event
    }

    fun toLiveData(): LiveData<T> = events
}
