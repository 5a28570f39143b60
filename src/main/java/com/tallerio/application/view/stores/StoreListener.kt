package com.tallerio.application.view.stores

import com.tallerio.application.models.Store

/** Receives taps on a store row and changes of its favourite checkbox. */
interface StoreListener {
    fun onStoreClick(store: Store)
    fun onStoreCheckboxChanged(store: Store, isChecked: Boolean)
}
