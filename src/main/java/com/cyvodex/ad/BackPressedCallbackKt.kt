/*
 * Registers a back-press handler built from a lambda and returns it; with an owner it is tied to
 * that lifecycle, otherwise it stays until removed.
 */
package com.cyvodex.ad

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.addOnBackPressedCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit,
): OnBackPressedCallback = object : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() = onBackPressed()
}.also { callback ->
    if (owner != null) {
        addCallback(owner, callback)
    } else {
        addCallback(callback)
    }
}
