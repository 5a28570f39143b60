/*
 * Resolves CreationExtras in three steps: the caller's producer if given, else the owner's default
 * extras when it offers defaults, else CreationExtras.Empty.
 */
package com.tallerio.application.view.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Reading owner.value resolves the Lazy, so the owner is created here if nothing accessed
        // it earlier.
        val defaultsOwner = owner.value as? HasDefaultViewModelProviderFactory
        return if (defaultsOwner != null) defaultsOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
