/*
 * Builds the NavDirections used to move between screens. Each companion factory either wraps a
 * fixed action id in ActionOnlyNavDirections or returns a private data class whose arguments
 * getter packs its fields into a Bundle under fixed string keys. The private constructor and
 * private data classes leave the companion as the only entry point. Several factories, such as
 * openStoresList, openStoresListFor and toShortcut, forward to others, so callers share the same
 * ids and keys.
 */
package com.tallerio.application

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tallerio.application.data.model.MapLocation
import com.tallerio.application.view.tallerio.DataSource
import java.io.Serializable

class NavigationActions private constructor() {

    private data class ActionOpenTallerio(
        val deepLinkAction: String? = null
    ) : NavDirections {
        override val actionId = R.id.l
        /**
         * A custom getter builds a new Bundle on every read, so callers never share or mutate one
         * instance.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null deepLinkAction is still written, leaving the key present with a null
                // value.
                putString("deepLinkAction", this@ActionOpenTallerio.deepLinkAction)
            }
    }

    private data class ActionOpenAllStoresMap(
        val storeUsableName: String,
        val storeInitialMapLocation: MapLocation? = null
    ) : NavDirections {
        override val actionId = R.id.i
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("storeUsableName", this@ActionOpenAllStoresMap.storeUsableName)
                // The location is stored through whichever serialization form MapLocation supports
                if (Parcelable::class.java.isAssignableFrom(MapLocation::class.java)) {
                    // If MapLocation is Parcelable this branch wins even when it is also
                    // Serializable. The class check runs regardless of the value, so a null
                    // location is stored as null under the key. If MapLocation is neither
                    // Parcelable nor Serializable, the key is omitted.
                    putParcelable(
                        "storeInitialMapLocation",
                        this@ActionOpenAllStoresMap.storeInitialMapLocation as Parcelable?
                    )
                } else if (Serializable::class.java.isAssignableFrom(MapLocation::class.java)) {
                    putSerializable(
                        "storeInitialMapLocation",
                        this@ActionOpenAllStoresMap.storeInitialMapLocation as Serializable?
                    )
                }
            }
    }

    private data class ActionOpenStores(
        val storeToNavigateToName: String? = null
    ) : NavDirections {
        override val actionId = R.id.o
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("storeToNavigateToName", this@ActionOpenStores.storeToNavigateToName)
            }
    }

    private data class ActionToStoreTallerio(
        val dataSourceId: String
    ) : NavDirections {
        override val actionId = R.id.store_fragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("dataSourceId", this@ActionToStoreTallerio.dataSourceId)
                // Every store route is tagged with DataSource.STORES, which is stored through
                // putSerializable as an enum constant.
                putSerializable("dataSource", DataSource.STORES)
            }
    }

    companion object {
        fun openAllStoresMap(
            storeUsableName: String,
            location: MapLocation? = null
        ): NavDirections = ActionOpenAllStoresMap(storeUsableName, location)

        fun openMainScreen(): NavDirections = ActionOnlyNavDirections(R.id.j)
        fun openTallerio(deepLinkAction: String? = null): NavDirections =
            ActionOpenTallerio(deepLinkAction)

        fun openBackAction(): NavDirections = ActionOnlyNavDirections(R.id.m)
        fun openStores(storeToNavigateToName: String? = null): NavDirections =
            ActionOpenStores(storeToNavigateToName)
        /**
         * Same action id and key as openStores, with a null store name.
         */
        fun openStoresList(): NavDirections = openStores()
        fun openStoresListFor(storeId: String?): NavDirections = openStores(storeId)
        /** The closest stores screen (start of the viewer's nearby-stores panel). */
        fun openStoresNearby(): NavDirections = ActionOnlyNavDirections(R.id.X1)
        /**
         * Unlike the data classes, this anonymous object builds its Bundle once, at creation. The
         * id goes under the key "storeUsableName" with the same action id as openStoresNearby.
         */
        fun openStoresNearbyFor(storeId: String?): NavDirections = object : NavDirections {
            override val actionId = R.id.X1
            override val arguments = Bundle().apply { putString("storeUsableName", storeId) }
        }

        /** The store's leaflets, by the data source id (the store's usable name) TallerioFromStoreFragment reads. */
        fun toStoreTallerio(storeUsableName: String): NavDirections =
            ActionToStoreTallerio(storeUsableName)

        /** Leaflets home with a launcher shortcut's action, read by LeafletSectionContainerFragment. */
        fun toShortcut(shortcutAction: String): NavDirections = openTallerio(shortcutAction)

        /**
         * No arguments: only the action id is carried.
         */
        fun toLoyaltyCards(): NavDirections = ActionOnlyNavDirections(R.id.loyalty_cards_fragment)

        fun toSearch(): NavDirections = ActionOnlyNavDirections(R.id.search_fragment)
    }
}
