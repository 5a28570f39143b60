/*
 * Adapts a caller-supplied lambda into a producer class; each invoke calls the lambda again, with
 * no caching here.
 */
package com.tallerio.application.view.tallerio

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
