package com.tallerio.application

import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.cyvodex.ad.OfferEventTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ImagesActivity : BaseLeafletActivity() {
    @Inject
    lateinit var kochavaAnalytics: OfferEventTracker

    override fun trackLeafletClosed() {
        super.trackLeafletClosed()
        // Search-result and shopping-list tallerio are never tracked. Other tallerio report their
        // id and store name after the base tracking runs.
        if (leaflet !is SearchResultsLeaflet && leaflet !is ShoppingListLeaflet) {
            kochavaAnalytics.trackPageChosen(leaflet.id, leaflet.store.usableName)
        }
    }

    override fun trackLeafletOpened() {
        super.trackLeafletOpened()
        if (leaflet !is SearchResultsLeaflet && leaflet !is ShoppingListLeaflet) {
            kochavaAnalytics.trackOfferOpened(leaflet.id, leaflet.store.usableName)
        }
    }
}
