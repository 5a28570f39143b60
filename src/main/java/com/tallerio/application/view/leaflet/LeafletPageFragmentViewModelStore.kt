/*
 * Reads the view model store from the lazily resolved owner, creating that owner on the first
 * call.
 */
package com.tallerio.application.view.leaflet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class LeafletPageFragmentViewModelStore(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
