/*
 * Supplies creation extras for view models scoped to an owner held in a lazy delegate: a
 * caller-given producer wins, otherwise the owner's default extras are used.
 */
package com.tallerio.application.view.tallerio

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner is the result of FragmentViewModelLazyKt.b on the delegate; owners lacking
     * HasDefaultViewModelProviderFactory yield CreationExtras.Empty instead of failing.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: FragmentViewModelLazyKt.b(ownerDelegate).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
}
