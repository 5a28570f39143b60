/*
 * Records in store statistics that a leaflet of a store was opened, but only when a store id is
 * known.
 */
package com.tallerio.application

suspend fun onNormalLeafletOpened(
    model: ImagesActivityViewModel,
    storeId: String?,
    storeVisibleName: String,
) {
    if (storeId != null) {
        model.storesStatisticsRepository.onLeafletOfStoreOpened(storeId, storeVisibleName)
    }
}
