/*
 * Resolves creation extras in priority order: an explicit producer first, then the lazily obtained
 * owner's defaults if it offers them, and otherwise CreationExtras.Empty.
 */
package com.tallerio.application.view.stores

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
