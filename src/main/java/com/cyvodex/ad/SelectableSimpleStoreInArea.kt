package com.cyvodex.ad

import com.google.android.gms.maps.model.LatLng

data class SelectableSimpleStoreInArea(
    val simpleStoreInArea: StoreLocation,
    val isSelected: Boolean
) : Item {
    /**
     * Every store item shares a fixed z-index of 1 and has no title or snippet; isSelected affects
     * none of these.
     */
    override val zIndex: Float
        get() = 1f

    override val snippet: String?
        get() = null

    override val position: LatLng
        get() = LatLng(simpleStoreInArea.latitude, simpleStoreInArea.longitude)

    override val title: String?
        get() = null
}
