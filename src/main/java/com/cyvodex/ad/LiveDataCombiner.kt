package com.cyvodex.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataCombiner {
    /**
     * A LiveData of [combiner] applied to the latest values of [first] and [second]; it updates
     * whenever either source changes, with null standing for a source that has no value yet.
     */
    fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
        MediatorLiveData<R>().apply {
            addSource(first) { value = combiner(it, second.value) }
            addSource(second) { value = combiner(first.value, it) }
        }
}
