/*
 * Gives the same query signatures as LocationQueryHolder but turns each into NavDirections, so a
 * query becomes a navigation target: a name query opens the stores screen, an id query goes to
 * openTallerio, and the default query gives the back action.
 */
package com.tallerio.application

import com.tallerio.application.data.model.MapLocation
import androidx.navigation.NavDirections

/**
 * Private constructor keeps this static-only; every query is built by NavigationActions.
 */
class StoreQueryHolder private constructor() {
    companion object {

        fun queryAll(): NavDirections {
            return NavigationActions.openMainScreen()
        }

        fun queryByName(query: String? = null): NavDirections = NavigationActions.openStores(query)

        fun queryById(query: String? = null): NavDirections = NavigationActions.openTallerio(query)

        /**
         * A missing location stays null and goes unchanged to openAllStoresMap along with the
         * store name.
         */
        fun queryByLocation(storeUsableName: String, mapLocation: MapLocation? = null): NavDirections =
                NavigationActions.openAllStoresMap(storeUsableName, mapLocation)

        fun queryDefault(): NavDirections = NavigationActions.openBackAction()
    }
}
