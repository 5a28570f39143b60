/*
 * Narrows an owner producer's result to ViewModelStoreOwner. A result that is not an owner throws
 * ClassCastException when invoked.
 */
package com.tallerio.application.view.stores

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(
    private val ownerProducer: () -> Any
) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
