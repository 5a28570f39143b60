/*
 * Holds one item picked from a leaflet page at point x, y, with its store, leaflet, shopping list
 * and purchase data, as a Serializable value that also satisfies Selectable. The companion builds
 * instances: create makes a placeholder for a known id, with -1 for position, page and shopping
 * list id and the current time as date added. copyWithId and copyWithName rebuild a full copy that
 * changes one field. isActive takes the leaflet fields as separate arguments rather than reading
 * an instance.
 */
package com.tallerio.application.models

import com.cyvodex.ad.Selectable
import java.io.Serializable
import java.util.Date

/**
 * x, y, name, shoppingListId, dateOfPurchase and isDone are var and can be changed in place; every
 * other field changes only by building a new instance.
 */
data class LeafletSelection
(
    val id: Long?,
    override var x: Int,
    override var y: Int,
    val page: Int,
    var name: String?,
    val url: String?,
    val leafletName: String?,
    val storeName: String?,
    val storeThumbnail: String?,
    val leafletId: String?,
    val storeId: String?,
    var shoppingListId: Long,
    val remoteId: String?,
    var dateOfPurchase: Date?,
    val dateAdded: Date?,
    val bitmapWidth: Int,
    val bitmapHeight: Int,
    val leafletDateTo: Date?,
    val isExpired: Boolean,
    val presentedOutdatedPrompt: Boolean,
    val description: String?,
    override var isDone: Boolean,
    val articleId: String?,
    val articleImageUrl: String?
) : Selectable, Serializable
{
    // -1 when there is no id
    override fun getSelectionId(): Long {
        return id ?: -1
    }

    companion object {
        /**
         * Only id and dateAdded carry real values; -1 for x, y, page and shoppingListId and 0 for
         * the bitmap size mark them as unset. Example: create(5) gives getSelectionId() 5.
         */
        fun create(id: Long): LeafletSelection {
            return LeafletSelection(
                id,
                -1,
                -1,
                -1,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                -1,
                null,
                null,
                Date(),
                0,
                0,
                null,
                false,
                false,
                null,
                false,
                null,
                null
            )
        }

        // True for a leaflet other than "OTHERS" whose end date has passed and whose outdated prompt was not shown yet
        fun isActive(leafletName: String?, dateTo: Date?, presentedOutdatedPrompt: Boolean): Boolean {
            // Example: leafletName "A", dateTo yesterday and the prompt not yet shown gives true;
            // the name OTHERS or a null dateTo gives false before any date is compared.
            return "OTHERS" != leafletName && dateTo != null && dateTo.before(Date()) && !presentedOutdatedPrompt
        }

        /**
         * id may be null, and then the copy's getSelectionId() returns -1; every other field,
         * including the same Date references, is taken over unchanged.
         */
        fun copyWithId(
            leafletSelection: LeafletSelection,
            id: Long?
        ): LeafletSelection {
            return LeafletSelection(
                id,
                leafletSelection.x,
                leafletSelection.y,
                leafletSelection.page,
                leafletSelection.name,
                leafletSelection.url,
                leafletSelection.leafletName,
                leafletSelection.storeName,
                leafletSelection.storeThumbnail,
                leafletSelection.leafletId,
                leafletSelection.storeId,
                leafletSelection.shoppingListId,
                leafletSelection.remoteId,
                leafletSelection.dateOfPurchase,
                leafletSelection.dateAdded,
                leafletSelection.bitmapWidth,
                leafletSelection.bitmapHeight,
                leafletSelection.leafletDateTo,
                leafletSelection.isExpired,
                leafletSelection.presentedOutdatedPrompt,
                leafletSelection.description,
                leafletSelection.isDone,
                leafletSelection.articleId,
                leafletSelection.articleImageUrl
            )
        }

        /**
         * newName is non-null, so the copy's name is never null, even when the source name was.
         */
        fun copyWithName(
            leafletSelection: LeafletSelection,
            newName: String
        ): LeafletSelection {
            return LeafletSelection(
                leafletSelection.id,
                leafletSelection.x,
                leafletSelection.y,
                leafletSelection.page,
                newName,
                leafletSelection.url,
                leafletSelection.leafletName,
                leafletSelection.storeName,
                leafletSelection.storeThumbnail,
                leafletSelection.leafletId,
                leafletSelection.storeId,
                leafletSelection.shoppingListId,
                leafletSelection.remoteId,
                leafletSelection.dateOfPurchase,
                leafletSelection.dateAdded,
                leafletSelection.bitmapWidth,
                leafletSelection.bitmapHeight,
                leafletSelection.leafletDateTo,
                leafletSelection.isExpired,
                leafletSelection.presentedOutdatedPrompt,
                leafletSelection.description,
                leafletSelection.isDone,
                leafletSelection.articleId,
                leafletSelection.articleImageUrl
            )
        }
    }
}
