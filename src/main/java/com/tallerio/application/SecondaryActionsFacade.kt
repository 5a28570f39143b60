/*
 * Mirrors ActionsFacade, forwarding the same five factories to NavigationActions with the same
 * defaults. The companion is named factory, so Java callers reach it as
 * SecondaryActionsFacade.factory rather than Companion.
 */
package com.tallerio.application

import androidx.navigation.NavDirections
import com.tallerio.application.data.model.MapLocation

class SecondaryActionsFacade private constructor() {
    companion object factory {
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
