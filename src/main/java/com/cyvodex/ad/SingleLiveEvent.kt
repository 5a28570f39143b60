package com.cyvodex.ad

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-shot LiveData: each value set or posted is delivered to observers once, so a configuration
 * change does not replay an event that was already handled.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                dispatching = true
                try {
                    observer.onChanged(value)
                } finally {
                    dispatching = false
                }
                // LiveData is still dispatching here, so the next value set goes out right after this one
                if (queued.isNotEmpty()) setValue(queued.removeFirst())
            }
        }
    }

    /** Values set while the observer handles one; LiveData would deliver only the last of them. */
    private val queued = ArrayDeque<T?>()
    private var dispatching = false

    @MainThread
    override fun setValue(value: T?) {
        if (dispatching) {
            queued.addLast(value)
            return
        }
        pending.set(true)
        super.setValue(value)
    }

    /** Sends an event from the main thread. */
    @MainThread
    fun send(value: T) {
        setValue(value)
    }

    /** The read-only view handed to observers. */
    fun toLiveData(): LiveData<T> = this
}
