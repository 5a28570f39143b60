/*
 * Chooses the factory for an owner-scoped view model: the owner's own default factory when it
 * offers one, otherwise the fragment's default factory.
 */
package com.tallerio.application.view.tallerio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = FragmentViewModelLazyKt.b(ownerDelegate)
        // The fragment fallback covers owners that implement only ViewModelStoreOwner and so
        // expose no default factory of their own.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
