package com.cyvodex.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * One-off events for the view: each emitted event is delivered once, to the observer active at the
 * time (or the next one to subscribe), and not replayed after it was handled.
 */
class EventEmitter<T : Any> {
    private val events = object : MutableLiveData<T>() {
        private val pending = java.util.concurrent.atomic.AtomicBoolean(false)

        override fun observe(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<in T>) {
            super.observe(owner) { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }

        override fun setValue(value: T) {
            pending.set(true)
            super.setValue(value)
        }
    }

    /** Must be called on the main thread. */
    fun emit(event: T) {
        events.setValue(event)
    }

    fun toLiveData(): LiveData<T> = events
}
