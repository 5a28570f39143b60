/*
 * Maps shopping-list items between the screen model LeafletSelection, the database row
 * LeafletSelectionEntity and the Firestore document ShoppingListItem, and maps a list row with its
 * items to a ShoppingList. A remote item reaches the screen form through the row form: toSelection
 * first builds a row with the private toEntity and then calls toSelectionFromEntity. That way both
 * paths compute the derived active flag in the same place. Dates switch between Timestamp and
 * Date, and a null date stays null. toItem and toEntityForList are Guava Functions that throw on a
 * null input because of !!.
 */
package com.cyvodex.ad

import com.google.common.base.Function
import com.google.firebase.Timestamp
import com.tallerio.application.firestore.shoppinglist.ShoppingList
import com.tallerio.application.firestore.shoppinglist.ShoppingListItem
import com.tallerio.application.models.LeafletSelection

/**
 * Converts shopping-list items between the screens' LeafletSelection, the database row and the
 * remote (Firestore) document, and a local list to its remote form.
 */
object ShoppingListMapper {

    /**
     * A database row as the remote document; the row's local id and list id stay local.
     */
    @JvmField
    val toItem: Function<LeafletSelectionEntity, ShoppingListItem> = Function { entity ->
        ShoppingListItem(
            remoteId = entity!!.remoteId,
            x = entity.x,
            y = entity.y,
            bitmapWidth = entity.bitmapWidth,
            bitmapHeight = entity.bitmapHeight,
            page = entity.page,
            name = entity.name,
            url = entity.url,
            leafletName = entity.leafletName,
            storeName = entity.storeName,
            storeThumbnail = entity.storeThumbnail,
            done = entity.isDone,
            originalId = entity.leafletId,
            storeId = entity.storeId,
            dateAdded = entity.dateAdded?.let { Timestamp(it) },
            dateOfPurchase = entity.dateOfPurchase?.let { Timestamp(it) },
            leafletDateTo = entity.leafletDateTo?.let { Timestamp(it) },
            isPresentedOutdatedPrompt = entity.presentedOutdatedPrompt,
            description = entity.description,
            articleId = entity.articleId,
            articleImageUrl = entity.articleImageUrl
        )
    }

    /**
     * Remote documents as rows of the given local list, without local ids yet.
     */
    @JvmStatic
    fun toEntityForList(shoppingListId: Long): Function<ShoppingListItem, LeafletSelectionEntity> =
        Function { item -> toEntity(shoppingListId, item!!) }

    /**
     * Copies every field, including the local id and list id, so the row stands for the same
     * database record as the selection. The arguments are positional, so their order must follow
     * LeafletSelectionEntity's constructor.
     */
    @JvmStatic
    fun toEntity(selection: LeafletSelection): LeafletSelectionEntity = LeafletSelectionEntity(
        selection.id, selection.shoppingListId, selection.x, selection.y, selection.bitmapWidth,
        selection.bitmapHeight, selection.page, selection.name, selection.url, selection.leafletName,
        selection.storeName, selection.storeThumbnail, selection.isDone, selection.leafletId, selection.storeId,
        selection.remoteId, selection.dateAdded, selection.dateOfPurchase, selection.leafletDateTo,
        selection.presentedOutdatedPrompt, selection.description, selection.articleId, selection.articleImageUrl
    )

    /**
     * The active flag is not stored. It is computed from the store name, the leaflet end date and
     * the prompt flag. The order here follows LeafletSelection's constructor, not the row's: the
     * list id comes after the store id, and the date of purchase comes before the date added.
     */
    @JvmStatic
    fun toSelectionFromEntity(entity: LeafletSelectionEntity): LeafletSelection = LeafletSelection(
        entity.id, entity.x, entity.y, entity.page, entity.name, entity.url, entity.leafletName, entity.storeName,
        entity.storeThumbnail, entity.leafletId, entity.storeId, entity.shoppingListId, entity.remoteId,
        entity.dateOfPurchase, entity.dateAdded, entity.bitmapWidth, entity.bitmapHeight, entity.leafletDateTo,
        LeafletSelection.isActive(entity.storeName, entity.leafletDateTo, entity.presentedOutdatedPrompt),
        entity.presentedOutdatedPrompt, entity.description, entity.isDone, entity.articleId, entity.articleImageUrl
    )

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    @JvmStatic
    fun toSelections(entities: List<LeafletSelectionEntity>): List<LeafletSelection> =
        entities.map(::toSelectionFromEntity)

    /**
     * A remote document as an item of the given local list.
     */
    @JvmStatic
    fun toSelection(shoppingListId: Long, item: ShoppingListItem): LeafletSelection =
        toSelectionFromEntity(toEntity(shoppingListId, item))

    /**
     * A local list in its remote form: the remote id, or none for a list never shared.
     */
    @JvmStatic
    fun toShoppingList(entity: ShoppingListEntity, items: List<ShoppingListItem>?): ShoppingList = ShoppingList(
        entity.remoteId, entity.name, Timestamp.now(), entity.ownerId, items, entity.isFromRecipe, entity.sourceId,
        entity.copyOfRecipeList, entity.cyvodexShoppingListId
    )

    /**
     * The local id is null because the item has no row yet, and the caller's shoppingListId places
     * it in that list. The remoteId is kept so the row still points at its remote document.
     */
    private fun toEntity(shoppingListId: Long, item: ShoppingListItem) = LeafletSelectionEntity(
        null, shoppingListId, item.x, item.y, item.bitmapWidth, item.bitmapHeight, item.page, item.name, item.url,
        item.leafletName, item.storeName, item.storeThumbnail, item.done, item.originalId, item.storeId, item.remoteId,
        item.dateAdded?.toDate(), item.dateOfPurchase?.toDate(), item.leafletDateTo?.toDate(),
        item.isPresentedOutdatedPrompt, item.description, item.articleId, item.articleImageUrl
    )
}
