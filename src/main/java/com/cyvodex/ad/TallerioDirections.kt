package com.cyvodex.ad

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tallerio.application.NavigationActions
import com.tallerio.application.R

/** Where a store's leaflet list leads: the map of its locations, or its closest shops. */
object TallerioDirections {

    fun openStoreLocationsMap(storeUsableName: String): NavDirections =
        NavigationActions.openAllStoresMap(storeUsableName)

    /** Opens the closest-stores destination (R.id.X1) for the store. */
    fun openClosestStores(storeUsableName: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.X1
        override val arguments: Bundle
            get() = Bundle().apply { putString("storeUsableName", storeUsableName) }
    }
}
