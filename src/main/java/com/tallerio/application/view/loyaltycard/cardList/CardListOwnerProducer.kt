/*
 * Wraps a store-owner lambda as a Function0, calling it on each invoke.
 */
package com.tallerio.application.view.loyaltycard.cardList

import androidx.lifecycle.ViewModelStoreOwner

class CardListOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer()
}
