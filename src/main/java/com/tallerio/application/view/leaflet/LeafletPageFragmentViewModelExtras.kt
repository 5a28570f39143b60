/*
 * Resolves creation extras for a view model whose store owner is produced lazily.
 */
package com.tallerio.application.view.leaflet

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class LeafletPageFragmentViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * Falls back in order: the given producer, then the owner's default extras if the owner has a
     * default factory, then CreationExtras.Empty; reading owner.value here creates the owner on
     * first use.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
