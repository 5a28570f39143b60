/*
 * Wraps an owner producer as a Function0; each call runs the producer again, with no caching.
 */
package com.tallerio.application.view.leaflet

import androidx.lifecycle.ViewModelStoreOwner

class LeafletPageFragmentViewModelOwner(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
