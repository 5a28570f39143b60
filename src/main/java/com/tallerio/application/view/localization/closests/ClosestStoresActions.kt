/*
 * Gathers the navigation directions for the closest-stores screen behind one holder. Most
 * factories forward their arguments unchanged to NavigationActions. openStoresAt instead returns a
 * private ActionOpenStoresMap, whose argument Bundle is built on demand from the store name and an
 * optional map location.
 */
package com.tallerio.application.view.localization.closests

import android.os.Bundle
import android.os.Parcelable
import com.tallerio.application.NavigationActions
import com.tallerio.application.R
import com.tallerio.application.data.model.MapLocation
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point, so no instance
 * is ever created.
 */
class ClosestStoresActions private constructor() {
    companion object {
        fun openAllStoresAt(storeUsableName: String, initialLocation: MapLocation? = null) =
            NavigationActions.openAllStoresMap(storeUsableName, initialLocation)

        fun openStoresList() = NavigationActions.openStoresList()

        fun openStoresListFor(storeId: String? = null) =
            NavigationActions.openStoresListFor(storeId)

        fun openStoresNearby() = NavigationActions.openStoresNearby()

        fun openStoresNearbyFor(storeId: String? = null) =
            NavigationActions.openStoresNearbyFor(storeId)

        /**
         * Unlike the other factories, this builds a NavDirections from this file rather than
         * delegating to NavigationActions.
         */
        fun openStoresAt(storeUsableName: String, location: MapLocation? = null): NavDirections =
            ActionOpenStoresMap(storeUsableName, location)
    }

    private data class ActionOpenStoresMap(
        val storeUsableName: String,
        val storeInitialMapLocation: MapLocation? = null
    ) : NavDirections {
        override val actionId: Int = R.id.p

        /**
         * A new Bundle is built on every read from the immutable data-class fields.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("storeUsableName", storeUsableName)
                // The location is stored as a Parcelable if MapLocation implements that interface,
                // and otherwise as a Serializable. If it implements neither, the key is left out.
                // In both branches a null location is still written under the key as null.
                if (Parcelable::class.java.isAssignableFrom(MapLocation::class.java)) {
                    putParcelable("storeInitialMapLocation", storeInitialMapLocation as Parcelable?)
                } else {
                    if (Serializable::class.java.isAssignableFrom(MapLocation::class.java)) {
                        putSerializable("storeInitialMapLocation", storeInitialMapLocation as Serializable?)
                    }
                }
            }
        }
    }
}
