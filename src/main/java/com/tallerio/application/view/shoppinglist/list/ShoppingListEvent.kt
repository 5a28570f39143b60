/*
 * Lists, as a sealed interface, the UI actions the shopping list can ask for: confirm dialogs,
 * snack bars, a toast, a name editor or a leaflet, each carrying the data it needs.
 */
package com.tallerio.application.view.shoppinglist.list

import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.LeafletSelection

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed interface ShoppingListEvent {
    data object ShowClearAllExpiredSnackBar : ShoppingListEvent
    data class ShowClearAllInStoreConfirmDialog(val name: String?) : ShoppingListEvent
    data class ShowClearExpiredInStoreConfirmDialog(val name: String?) : ShoppingListEvent
    data object ShowClearConfirmDialog : ShoppingListEvent
    data class ShowEditItemName(val leafletSelection: LeafletSelection) : ShoppingListEvent
    data class ShowItemRemoveConfirmDialog(val leafletSelection: LeafletSelection?) : ShoppingListEvent
    data class ShowNumberOfExpiredItemsRemovedToast(val numberOfRemoved: Int) : ShoppingListEvent
    data class ShowRemoveCancelSnackBar(val leafletSelection: LeafletSelection?) : ShoppingListEvent
    data class ShowShoppingListLeaflet(val leaflet: Leaflet) : ShoppingListEvent
}
