package com.tallerio.application

import com.tallerio.application.data.model.MapLocation
import com.cyvodex.ad.StoreQuery

/**
 * Private constructor keeps this static-only; every query is built by NavigationActions.Factory.
 */
class StoreQueryHolder private constructor() {
    companion object {

        fun queryAll(): StoreQuery {
            return NavigationActions.Factory.queryAll()
        }

        /**
         * A null query is passed on to the factory unchanged.
         */
        fun queryByName(query: String? = null): StoreQuery = NavigationActions.Factory.queryByName(query)

        fun queryById(query: String? = null): StoreQuery = NavigationActions.Factory.queryById(query)

        fun queryByLocation(storeUsableName: String, mapLocation: MapLocation? = null): StoreQuery =
                NavigationActions.Factory.queryByLocation(storeUsableName, mapLocation)

        fun queryDefault(): StoreQuery = NavigationActions.Factory.queryDefault()
    }
}
