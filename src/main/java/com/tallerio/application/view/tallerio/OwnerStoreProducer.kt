/*
 * Returns the view model store of the owner obtained from FragmentViewModelLazyKt.b on the lazy
 * delegate, evaluated at each call.
 */
package com.tallerio.application.view.tallerio

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = FragmentViewModelLazyKt.b(ownerDelegate).viewModelStore
}
