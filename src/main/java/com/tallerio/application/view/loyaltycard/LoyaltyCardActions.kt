package com.tallerio.application.view.loyaltycard

import android.os.Bundle
import com.tallerio.application.R
import com.tallerio.application.StoreQueryHolder
import com.tallerio.application.data.model.MapLocation
import com.cyvodex.ad.StoreQuery

/**
 * Not instantiable; every StoreQuery is built through the companion factory.
 */
class LoyaltyCardActions private constructor() {
    companion object ActionsFactory {
        fun createCardAction(storeNameToNavigateTo: String? = null): StoreQuery =
            StoreQueryHolder.queryByName(storeNameToNavigateTo)

        fun createListAction(): StoreQuery = StoreQueryHolder.queryDefault()

        /**
         * The only action built here rather than through StoreQueryHolder; a null name still
         * yields a query.
         */
        fun createStoreAction(storeNameToNavigateTo: String? = null): StoreQuery =
            ActionCardsToStores(storeNameToNavigateTo)

        fun createMapAction(storeUsableName: String, currentLocation: MapLocation? = null): StoreQuery =
            StoreQueryHolder.queryByLocation(storeUsableName, currentLocation)

        fun createScanAction(storeId: String? = null): StoreQuery = StoreQueryHolder.queryById(storeId)

        fun createHomeAction(): StoreQuery = StoreQueryHolder.queryAll()
    }

    private data class ActionCardsToStores(
        val storeToNavigateToName: String? = null
    ) : StoreQuery {
        override fun toBundle(): Bundle {
            val bundle = Bundle()
            // A null name is still written under this key, as a null String.
            bundle.putString("storeToNavigateToName", storeToNavigateToName)
            return bundle
        }

        override fun actionIdValue(): Int = R.id.d
    }
}
