/*
 * Static holder, closed to instances by its private constructor, that forwards each query to
 * NavigationActions.Factory and returns the StoreQuery it builds.
 */
package com.tallerio.application

import com.tallerio.application.data.model.MapLocation
import com.cyvodex.ad.StoreQuery

class LocationQueryHolder private constructor() {
    companion object {

        fun queryAll(): StoreQuery {
            return NavigationActions.Factory.queryAll()
        }

        /**
         * The null defaults let callers leave out the name, id or map location, and those nulls go
         * to the factory unchanged.
         */
        fun queryByName(query: String? = null): StoreQuery = NavigationActions.Factory.queryByName(query)

        fun queryById(query: String? = null): StoreQuery = NavigationActions.Factory.queryById(query)

        fun queryByLocation(storeUsableName: String, mapLocation: MapLocation? = null): StoreQuery =
                NavigationActions.Factory.queryByLocation(storeUsableName, mapLocation)

        fun queryDefault(): StoreQuery = NavigationActions.Factory.queryDefault()
    }
}
