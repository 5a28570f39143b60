/*
 * Supplies leaflet selections to LeafletSelectionAdapter by passing each page URL, with the fixed
 * and possibly null leaflet id, to the repository's page-URL update stream.
 */
package com.tallerio.application.view.shoppinglist.leaflet

import com.tallerio.application.models.LeafletSelection
import io.reactivex.rxjava3.core.Observable
import com.cyvodex.ad.ShoppingListRepository

class LeafletSelectionRepoSource(
    private val repo: ShoppingListRepository,
    private val leafletId: Long?
) : LeafletSelectionAdapter.LeafletSelectionDataSource {
    override fun observeUpdates(pageUrl: String): Observable<List<LeafletSelection>> =
        repo.observeForPageUrlUpdates(pageUrl, leafletId)
}
