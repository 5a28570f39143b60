/*
 * Builds the navigation directions used by the loyalty card screens, through a companion factory
 * on a class that cannot be constructed. Five of the six factory methods hand their arguments to
 * StoreQueryHolder queries. Only the store action is built here, as a private NavDirections that
 * carries an optional store name in a Bundle under the key "storeToNavigateToName".
 */
package com.tallerio.application.view.loyaltycard

import android.os.Bundle
import com.tallerio.application.R
import com.tallerio.application.StoreQueryHolder
import com.tallerio.application.data.model.MapLocation
import androidx.navigation.NavDirections

/**
 * Not instantiable; every NavDirections is built through the companion factory.
 */
class LoyaltyCardActions private constructor() {
    companion object ActionsFactory {
        fun createCardAction(storeNameToNavigateTo: String? = null): NavDirections =
            StoreQueryHolder.queryByName(storeNameToNavigateTo)

        fun createListAction(): NavDirections = StoreQueryHolder.queryDefault()

        /**
         * A null name is still written to the bundle as a null string under the same key, so the
         * destination always finds the key present.
         */
        fun createStoreAction(storeNameToNavigateTo: String? = null): NavDirections =
            ActionCardsToStores(storeNameToNavigateTo)

        fun createMapAction(storeUsableName: String, currentLocation: MapLocation? = null): NavDirections =
            StoreQueryHolder.queryByLocation(storeUsableName, currentLocation)

        fun createScanAction(storeId: String? = null): NavDirections = StoreQueryHolder.queryById(storeId)

        fun createHomeAction(): NavDirections = StoreQueryHolder.queryAll()
    }

    private data class ActionCardsToStores(
        val storeToNavigateToName: String? = null
    ) : NavDirections {
        /**
         * A new Bundle is built on every read of arguments, so no caller shares or changes a
         * stored instance.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("storeToNavigateToName", storeToNavigateToName)
            return bundle
        }

        override val actionId: Int get() = R.id.d
    }
}
