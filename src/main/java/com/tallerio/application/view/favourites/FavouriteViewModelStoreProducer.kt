/*
 * Hands out the ViewModelStore of the owner that b returns from the lazy delegate, calling b on
 * each invocation.
 */
package com.tallerio.application.view.favourites

import androidx.fragment.app.b
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FavouriteViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = b(ownerDelegate).viewModelStore
}
