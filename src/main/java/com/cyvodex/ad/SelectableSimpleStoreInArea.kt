package com.cyvodex.ad

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class SelectableSimpleStoreInArea(
    val storeInArea: StoreLocation,
    val isActive: Boolean
) : ClusterItem {
    /**
     * Every store item shares a fixed z-index of 1 and has no title or snippet; isActive affects
     * none of these.
     */
    override fun getZIndex(): Float = 1f

    override fun getSnippet(): String? = null

    override fun getPosition(): LatLng = LatLng(storeInArea.latitude, storeInArea.longitude)

    override fun getTitle(): String? = null
}
