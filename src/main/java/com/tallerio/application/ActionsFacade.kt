/*
 * Forwards five navigation requests unchanged to NavigationActions, with the same defaults, and
 * exposes only a subset of its factories; the private constructor leaves the companion functions
 * as the only way in, reached from Java through ActionsFacade.Companion.
 */
package com.tallerio.application

import androidx.navigation.NavDirections
import com.tallerio.application.data.model.MapLocation

class ActionsFacade private constructor() {
    companion object {
        fun openAllStoresMap(
            storeUsableName: String,
            location: MapLocation? = null
        ): NavDirections = NavigationActions.openAllStoresMap(
            storeUsableName,
            location
        )

        fun openMainScreen(): NavDirections = NavigationActions.openMainScreen()

        fun openTallerio(deepLinkAction: String? = null): NavDirections =
            NavigationActions.openTallerio(deepLinkAction)

        fun openBackAction(): NavDirections = NavigationActions.openBackAction()
        fun openStores(storeToNavigateToName: String? = null): NavDirections =
            NavigationActions.openStores(storeToNavigateToName)
    }
}
