/*
 * Handles taps on a page's link areas: it logs an area redirect with the page number for this
 * position, then opens the tapped URL through the fragment's activity.
 */
package com.tallerio.application.view.leaflet

import android.net.Uri
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.openUri
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.AreasClickListener

internal class LinkClickListener(
    private val leaflet: Leaflet,
    private val uiState: LeafletPageViewModel.UiState,
    private val fragment: LeafletPageFragment
) : AreasClickListener {
    override fun onAreaClick(url: String) {
        val position = uiState.position
        val pageNumber = leaflet.getPageNumber(position)
        AppAnalytics.trackAreaRedirect(
            leaflet,
            pageNumber,
            url
        )
        fragment.requireActivity()
            .openUri(Uri.parse(url))
    }
}
