/*
 * Chooses the ViewModelProvider.Factory for a view model lookup: the default factory of the owner
 * returned by b when that owner has one, else the fragment's own default factory.
 */
package com.tallerio.application.view.favourites

import androidx.fragment.app.Fragment
import androidx.fragment.app.b
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FavouriteViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = b(ownerDelegate)
        // The fragment fallback lets a plain ViewModelStoreOwner still get a factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
