/*
 * Declares a closed set of actions, each carrying only the data it needs: cases without data are
 * data objects and cases with data are data classes. Because the interface is sealed, a when
 * expression over MainAction can be exhaustive without an else branch, so adding a case forces
 * every such when to handle it.
 */
package com.tallerio.application

import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store

sealed interface MainAction {
    data object LoginUser : MainAction
    data class OpenLeaflet(val leaflet: Leaflet) : MainAction
    /**
     * Carries a plain page number, while the next case carries an insertPage; both are Int values
     * with no range check here.
     */
    data class OpenLeafletOnPage(val leaflet: Leaflet, val page: Int) : MainAction
    data class OpenLeafletOnInsertPage(val leaflet: Leaflet, val insertPage: Int) : MainAction
    data object InitialLoadingSuccess : MainAction
    data object ShowConsentDialog: MainAction
    data class OpenRecipe(val recipeId: String) : MainAction
    data object OpenRecipes : MainAction

    data object OpenFavourites : MainAction
    data object OpenCloseToMe : MainAction
    data object OpenSearch : MainAction
    data object OpenLoyaltyCards : MainAction
    data object OpenSettings : MainAction
    data object OpenShoppingList : MainAction
    data object OpenSetLocation : MainAction
    data object OpenShoppingDays : MainAction
    data object ShowLeafletNotFound : MainAction
    /**
     * showAddedToFavourite defaults to false, so callers may omit it.
     */
    data class OpenTallerioFromStore(val store: Store, val showAddedToFavourite: Boolean = false) : MainAction
    data object OpenShare : MainAction

    data class HandleNewIntentImmediately(val newIntent: Intent): MainAction

    /**
     * Holds the Play Core AppUpdateInfo that an update flow takes as input.
     */
    data class StartForceInAppUpdate(val appUpdateInfo: AppUpdateInfo): MainAction

    data object AskForNotificationsPermission: MainAction
    data object ShowLogoutWarningDialog: MainAction
    data object ShowUserLoggedOutAutomatically: MainAction
    data class ShowAddToShoppingListFromDeepLinkSuccess(
        val productName: String,
        val shoppingListName: String,
    ) : MainAction
    data object ShowAddToShoppingListFromDeepLinkFail : MainAction
    data class ShowShoppingListImportDecisionDialog(
        val remoteShoppingListId: String,
        val deepLink: String
    ) : MainAction
    data object ShowOnboarding : MainAction
}
