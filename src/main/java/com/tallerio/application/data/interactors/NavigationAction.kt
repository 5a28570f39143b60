/*
 * Defines a closed set of navigation requests as a sealed interface, so a `when` over a
 * NavigationAction can be exhaustive without an else branch. Variants that need arguments are data
 * classes that carry them, and destinations with no arguments are data objects, each a single
 * shared instance.
 */
package com.tallerio.application.data.interactors

import android.content.Intent
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store

sealed interface NavigationAction {
    data class OpenLeaflet(
        val leaflet: Leaflet
    ) : NavigationAction

    data class OpenLeafletOnPage(
        val leaflet: Leaflet,
        val page: Int
    ) : NavigationAction

    /**
     * This has the same payload shape as OpenLeafletOnPage, so a page index and an insert-page
     * index are told apart only by the variant type.
     */
    data class OpenLeafletOnInsertPage(
        val leaflet: Leaflet,
        val insertPage: Int
    ) : NavigationAction

    data class OpenTallerioFromStore(
        val store: Store,
        val showAddedToFavourite: Boolean = false
    ) : NavigationAction

    data object OpenCloseToMe : NavigationAction
    data object OpenSetLocation : NavigationAction
    data object OpenSearch : NavigationAction
    data object OpenFavourites : NavigationAction
    data object OpenShoppingList : NavigationAction
    data object OpenSettings : NavigationAction
    data object OpenShare : NavigationAction
    data object OpenRecipes : NavigationAction
    data object OpenShoppingDays : NavigationAction
    data object OpenLoyaltyCards : NavigationAction
    data object ShowLeafletNotFound : NavigationAction

    data class OpenRecipe(
        val recipeId: String
    ) : NavigationAction

    /**
     * The received Intent is carried unchanged for whoever handles the action to read.
     */
    data class AddToShoppingList(
        val intent: Intent
    ) : NavigationAction

    data class TryToShareShoppingList(
        val intent: Intent
    ) : NavigationAction
}
