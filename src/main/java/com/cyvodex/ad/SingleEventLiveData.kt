package com.cyvodex.ad

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-shot events: each emitted value reaches a single observer once, also when it was emitted
 * before anybody observed, and is not replayed when the view is recreated.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    fun emitValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pending.set(true)
            setValue(value)
        } else {
            Handler(Looper.getMainLooper()).post { emitValue(value) }
        }
    }
}
