/*
 * Picks the ViewModelProvider factory: the owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package com.tallerio.application.view.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // An owner that is only a ViewModelStoreOwner gives null here and falls through to the
        // fragment.
        val defaultsOwner = owner.value as? HasDefaultViewModelProviderFactory
        val defaultViewModelProviderFactory = defaultsOwner?.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
