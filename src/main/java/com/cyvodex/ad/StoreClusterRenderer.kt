/*
 * Draws the store markers through the clustering library's default renderer and colours each
 * single-store marker by its isActive flag: azure and one z-step higher when active, the default
 * red at its own zIndex otherwise. The same rule is applied at two points, when a marker's options
 * are first built and when a marker already on the map is updated, so a change of selection shows
 * without new markers being made.
 */
package com.cyvodex.ad

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Store markers on the stores map: the selected store stands out in another colour and above the
 * others.
 */
class StoreClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<SelectableSimpleStoreInArea>
) : DefaultClusterRenderer<SelectableSimpleStoreInArea>(context, map, clusterManager) {

    /**
     * The options are set before the marker exists; super runs first so the icon and z-index set
     * here replace the ones it chose.
     */
    override fun onBeforeClusterItemRendered(item: SelectableSimpleStoreInArea, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        markerOptions
            .icon(BitmapDescriptorFactory.defaultMarker(if (item.isActive) SELECTED_HUE else BitmapDescriptorFactory.HUE_RED))
            .zIndex(if (item.isActive) item.zIndex + 1f else item.zIndex)
    }

    /**
     * The marker already exists here, so its icon and z-index are set directly on it rather than
     * through options.
     */
    override fun onClusterItemUpdated(item: SelectableSimpleStoreInArea, marker: com.google.android.gms.maps.model.Marker) {
        super.onClusterItemUpdated(item, marker)
        marker.setIcon(BitmapDescriptorFactory.defaultMarker(if (item.isActive) SELECTED_HUE else BitmapDescriptorFactory.HUE_RED))
        // For example, an item with zIndex 2 is drawn at 3 while selected, above unselected items
        // that share zIndex 2.
        marker.zIndex = if (item.isActive) item.zIndex + 1f else item.zIndex
    }

    private companion object {
        const val SELECTED_HUE = BitmapDescriptorFactory.HUE_AZURE
    }
}
