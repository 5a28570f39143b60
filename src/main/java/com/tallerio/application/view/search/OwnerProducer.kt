/*
 * Forwards each call to the wrapped producer, so the owner is resolved at call time, not at
 * construction.
 */
package com.tallerio.application.view.search

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
