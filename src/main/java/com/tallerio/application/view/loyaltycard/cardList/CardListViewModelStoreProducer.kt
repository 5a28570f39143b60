/*
 * Returns the view model store of the lazily resolved owner, resolving it on first invoke.
 */
package com.tallerio.application.view.loyaltycard.cardList

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CardListViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
