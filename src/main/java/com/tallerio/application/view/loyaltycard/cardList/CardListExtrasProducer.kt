/*
 * Supplies the CreationExtras for building a view model, using the given producer when there is
 * one and otherwise the lazily resolved store owner's defaults.
 */
package com.tallerio.application.view.loyaltycard.cardList

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

class CardListExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The lazy owner is only resolved when no producer was passed.
        return extrasProducer?.invoke() ?: owner.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
