package com.tallerio.application.view.tallerio

/**
 * Grouped tallerio opened from a store also keep the store's name; from all, only the group id.
 */
sealed class TallerioDestination {
    data class OpenClosestStores(
        val storeUsableName: String
    ) : TallerioDestination()

    data class OpenStoreLocationsMap(
        val storeUsableName: String
    ) : TallerioDestination()

    data class OpenGroupedTallerioFromAll(
        val groupId: String
    ) : TallerioDestination()

    data class OpenGroupedTallerioFromStore(
        val groupId: String,
        val storeUsableName: String
    ) : TallerioDestination()
}
