/*
 * Wraps a lambda in an Observer2, registers it with the owner, and returns it so the caller can
 * remove it later.
 */
package com.cyvodex.ad

import androidx.lifecycle.LiveData

@ActivityAttachTarget
@Deprecated(
    message = "This extension method is not required when using Kotlin 1.4. " +
            "You should remove \"import androidx.lifecycle.observe\""
)
fun <T> LiveData<T>.observe(owner: LifecycleOwner2, onChanged: (T) -> Unit): Observer2<T> {

    val observer = object : Observer2<T> {
        override fun onChanged(t: T) {
            onChanged.invoke(t)
        }
    }
    observe(owner, observer)

    return observer
}
