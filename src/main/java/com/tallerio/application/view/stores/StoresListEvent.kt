/*
 * Defines the one-shot events the stores list screen reacts to: a favourite toggle for a store, or
 * navigation by store name.
 */
package com.tallerio.application.view.stores

import com.tallerio.application.models.Store

sealed class StoresListEvent {
    data class ChangeStoreFavouriteCheckbox(val store: Store) : StoresListEvent()
    data class NavigateToTallerioFromStore(val storeUsableName: String) : StoresListEvent()
}
