/*
 * Turns a deep link intent into an item on the currently selected shopping list and returns the
 * product name and that list's name. The selected list id and name are read first, then the link's
 * query parameters are parsed. A link with full page coordinates becomes a selection on a loaded
 * leaflet page with an image URL, and any other link becomes a plain entry. Either kind is
 * reported to analytics before it is saved through the repository. Unusable links and unknown
 * leaflet ids end in AddToShoppingListFromDeepLinkException, and no item is saved.
 */
package com.tallerio.application.data.usecases

import android.content.Intent
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.cyvodex.ad.LeafletApplication
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.LeafletSelection
import com.cyvodex.ad.ShoppingListPrefs
import com.cyvodex.ad.ShoppingListRepository
import javax.inject.Inject
import java.util.Date
import kotlinx.coroutines.rx3.await

class AddToShoppingListUseCase @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val shoppingListPrefs: ShoppingListPrefs,
    private val shoppingListRepository: ShoppingListRepository,
) {

    /**
     * Thrown when the link cannot be parsed or names a leaflet that the repository does not
     * return.
     */
    class AddToShoppingListFromDeepLinkException(message: String) :
        Exception(message)

    data class AddToShoppingListResult(
        val productName: String,
        val shoppingList: String
    )

    suspend fun createShoppingListItemFromDeepLink(intent: Intent): AddToShoppingListResult {
        val shoppingListId = shoppingListPrefs.getSelectedShoppingListId()
        val shoppingListName: String = shoppingListRepository.getShoppingListName(shoppingListId).blockingGet()

        /**
         * Null from parseDeepLink means the name is missing or a numeric parameter is not an
         * integer, for example x1=abc.
         */
        val deepLinkParams =
            parseDeepLink(intent) ?: throw AddToShoppingListFromDeepLinkException(
                "Missing or wrong parameters. Deeplink: ${intent.dataString}"
            )

        val selection = with(deepLinkParams) {
            // All six values are needed for a page selection. A link carrying only name and id
            // still falls through to a plain entry.
            if (
                leafletId == null || x1 == null || y1 == null || page == null
                || pageWidth == null || pageHeight == null
            ) {
                // Not enough data to point at a leaflet page, so the item is stored as a plain entry
                LeafletSelection(
                    null, -1, -1, -1, name, null, null, "OTHERS", null, null,
                    null, shoppingListId, null, null, Date(), 0, 0, null, false, false, null, false, null, null
                ).also {
                    // There is no leaflet or page here, so analytics gets null and page 0.
                    AppAnalytics.trackProductAddedFromDeepLink(null, it, intent.dataString, 0, name)
                }
            } else {
                // An unknown id throws before anything is tracked or saved.
                val leaflet = leafletRepository.getLeafletById(leafletId)
                    ?: throw AddToShoppingListFromDeepLinkException("There is no leaflet with id: $leafletId")

                // Page 3 gives ".../<id>/image03.jpg", and page 12 gives ".../<id>/image12.jpg".
                val imageUrl = buildImageUrl(leafletId, page)

                shoppingListRepository.createSelectionFromLeaflet(
                    leaflet, x1.toFloat(), y1.toFloat(),
                    pageWidth, pageHeight,
                    imageUrl, page, name
                ).also {
                    AppAnalytics.trackProductAddedFromDeepLink(leaflet, it, intent.dataString, page, name)
                }
            }
        }

        /**
         * Suspends until the repository's save completes, so the result is returned only after the
         * item is stored.
         */
        shoppingListRepository.createItem(selection, true).await()

        /**
         * The product name comes from the link itself, not from the created selection.
         */
        return AddToShoppingListResult(deepLinkParams.name, shoppingListName)
    }

    // Page numbers up to 9 are zero-padded in the image file name
    private fun buildImageUrl(leafletId: String, page: Int) =
        "${LeafletApplication.requireResources().getString(R.string.images_base_url)}$leafletId/${if (page <= 9) "image0" else "image"}$page.jpg"

    private fun parseDeepLink(intent: Intent): DeepLinkParameters? {
        return try {
            // When the intent has no data URI, the name lookup yields null and the function
            // returns null.
            with(intent.data) {
                DeepLinkParameters(
                    leafletId = this?.getQueryParameter("id"),
                    x1 = this?.getQueryParameter("x1")?.toInt(),
                    y1 = this?.getQueryParameter("y1")?.toInt(),
                    page = this?.getQueryParameter("page")?.toInt(),
                    name = this?.getQueryParameter("name") ?: return null,
                    pageWidth = this?.getQueryParameter("pageWidth")?.toInt(),
                    pageHeight = this?.getQueryParameter("pageHeight")?.toInt(),
                )
            }
        } catch (exception: NumberFormatException) {
            // Any toInt failure rejects the whole link rather than only dropping that one field.
            null
        }
    }

    /**
     * Only name is required. Every other field may be absent and then leads to the plain-entry
     * branch.
     */
    private data class DeepLinkParameters(
        val leafletId: String?,
        val x1: Int?,
        val y1: Int?,
        val page: Int?,
        val name: String,
        val pageWidth: Int?,
        val pageHeight: Int?
    )

}
