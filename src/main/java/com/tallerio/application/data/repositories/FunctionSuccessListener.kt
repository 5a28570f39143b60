/*
 * Lets a plain Kotlin lambda stand in for a Task OnSuccessListener, and the result reaches the
 * lambda unchanged, null included.
 */
package com.tallerio.application.data.repositories

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Forwards the success result to [function].
 */
internal class FunctionSuccessListener constructor(
    private val function: (Any?) -> Unit,
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
