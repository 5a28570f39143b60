/*
 * Builds NavDirections for reaching the leaflet screens from the stores area. Every factory but
 * one forwards to SecondaryActionsFacade; tallerioFromDataSource instead builds a private
 * ActionOpenTallerio that packs the data source id and kind into the argument Bundle. Callers use
 * only the companion functions, since the class cannot be instantiated.
 */
package com.tallerio.application.view.stores

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tallerio.application.R
import com.tallerio.application.SecondaryActionsFacade
import com.tallerio.application.data.model.MapLocation
import com.tallerio.application.view.tallerio.DataSource
import java.io.Serializable

class TallerioActions private constructor() {

    companion object {

        fun storeTallerioForLocation(
            storeUsableName: String,
            location: MapLocation? = null
        ): NavDirections {
            return SecondaryActionsFacade.openAllStoresMap(storeUsableName, location)
        }

        fun allTallerio(): NavDirections {
            return SecondaryActionsFacade.openMainScreen()
        }

        fun tallerioFromDataSource(
            dataSourceId: String,
            dataSource: DataSource = DataSource.STORES
        ): NavDirections {
            return ActionOpenTallerio(dataSourceId, dataSource)
        }

        fun defaultTallerio(): NavDirections {
            return SecondaryActionsFacade.openBackAction()
        }

        /**
         * storeUsableName may be null, and it is passed on to the facade as given.
         */
        fun storeTallerioById(storeUsableName: String? = null): NavDirections {
            return SecondaryActionsFacade.openStores(storeUsableName)
        }
    }

    /**
     * Holds the values for one navigation; dataSource defaults to STORES, like the factory
     * parameter.
     */
    private data class ActionOpenTallerio(
        val dataSourceId: String,
        val dataSource: DataSource = DataSource.STORES
    ) : NavDirections {

        override val actionId: Int = R.id.l

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("dataSourceId", dataSourceId)
                // The data source goes in as Parcelable or Serializable, whichever its type supports
                if (Parcelable::class.java.isAssignableFrom(DataSource::class.java)) {
                    result.putParcelable("dataSource", dataSource as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DataSource::class.java)) {
                    result.putSerializable("dataSource", dataSource as Serializable)
                }
                return result
            }
    }
}
