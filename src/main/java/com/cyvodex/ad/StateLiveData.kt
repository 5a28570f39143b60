package com.cyvodex.ad

import androidx.lifecycle.MutableLiveData

/**
 * Observable state holder: keeps the latest value for new observers. emit() may be called from
 * any thread; off the main thread the value is posted.
 */
class StateLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(initialValue: T) : super(initialValue)

    fun emit(value: T) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
