/*
 * Supplies the CreationExtras for a view model lookup: a given extras producer wins; otherwise the
 * owner returned by b gives its default extras.
 */
package com.tallerio.application.view.favourites

import androidx.fragment.app.b
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

class FavouriteViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only a null producer reaches the owner; an owner without
        // HasDefaultViewModelProviderFactory ends at CreationExtras.Empty.
        return extrasProducer?.invoke() ?: b(ownerDelegate).let {
            (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
