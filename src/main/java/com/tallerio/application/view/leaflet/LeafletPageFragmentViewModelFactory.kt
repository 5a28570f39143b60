/*
 * Chooses the view model factory for a lazily resolved store owner, with the fragment as backup.
 */
package com.tallerio.application.view.leaflet

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LeafletPageFragmentViewModelFactory(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    /**
     * An owner implementing HasDefaultViewModelProviderFactory supplies its own factory; a plain
     * ViewModelStoreOwner falls through to the fragment's default factory instead.
     */
    override fun invoke(): ViewModelProvider.Factory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
