package com.tallerio.application.view.search

import androidx.fragment.app.FragmentViewModelLazyKt
import com.cyvodex.ad.ViewModelStore
import com.cyvodex.ad.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * Reads the store anew on each call; nothing is kept here.
     */
    override fun invoke(): ViewModelStore {
        return FragmentViewModelLazyKt.b(owner).viewModelStore
    }
}
