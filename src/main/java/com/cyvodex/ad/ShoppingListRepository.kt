package com.cyvodex.ad

import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.LeafletSelection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import android.util.Pair
import kotlinx.coroutines.flow.Flow

/**
 * The shopping lists and their items: kept in the Room database, shared lists also in the
 * remote store. ShoppingListRepositoryImpl is the app's implementation.
 */
interface ShoppingListRepository {
    /** Makes a default list when there is none, and makes the first list the active one. */
    fun ensureActiveList()

    /** An item cut out of a leaflet page; it is not stored until createItem. */
    fun createSelectionFromLeaflet(
        leaflet: Leaflet, x: Float, y: Float, bitmapWidth: Int, bitmapHeight: Int,
        imageIdentifier: String, leafletPage: Int, selectionName: String
    ): LeafletSelection

    /** Stores the item, and with syncWithRemote also in its shared list; gives the stored item. */
    fun createItem(selection: LeafletSelection, syncWithRemote: Boolean): Single<LeafletSelection>

    fun removeItem(selection: LeafletSelection): Completable

    fun emitSelectionChange(selection: LeafletSelection)

    fun removeArticleFromLists(articleId: String, shoppingListId: Long)

    fun observeForPageUrlUpdates(pageUrl: String, shoppingListId: Long?): Observable<List<LeafletSelection>>

    fun getAllShoppingListsWithCount(): Observable<List<ShoppingListCount>>

    fun getAllShoppingListsWithCountFlow(): Flow<List<ShoppingListCount>>

    fun getShoppingListName(shoppingListId: Long): Single<String>

    fun updateDefaultShoppingListName(defaultListName: String): Completable

    /** A new list; cyvodexShoppingListId ties it to the ad that filled it. Gives its local id. */
    fun createShoppingList(name: String, cyvodexShoppingListId: String?): Single<Long>

    /** Local id of the list made for this ad, null when there is none. */
    fun findShoppingListIdFor(cyvodexShoppingListId: String): Long?

    /** Local id of the list copied from the shared list sourceId (a recipe's list), -1 when there is none. */
    fun getListIdBySourceId(sourceId: String): Long?

    /** Source ids of the lists copied from shared lists (recipes' lists). */
    fun getListSourceIds(): List<String>

    /** Adds an item from an ad to the list (a new default list when null); gives the list's id. */
    fun addAdCompanionItem(name: String, description: String?, imageUrl: String?, shoppingListId: Long?): Single<Long>

    fun renameShoppingList(id: Long, name: String): Completable

    fun deleteShoppingList(id: Long): Completable

    fun clearShoppingList(id: Long)

    fun isShoppingListShared(id: Long): Single<Boolean>

    /** Makes the user's lists shared ones; gives how many were converted. */
    fun convertMineShoppingLists(): Single<Int>

    fun syncShoppingLists(defaultListName: String): Completable

    /** The shared (remote) id of the list, creating it remotely when the list has none. */
    fun getRemoteListId(sharedListId: Long): Single<String>

    /** Remote ids of every list that has one. */
    fun getAllShoppingListIds(): List<String>

    /** The remote id of a local list, null when it is not shared. */
    fun getRemoteIdByLocalId(shoppingListLocalId: Long): String?

    /** Imports a shared list by its remote id, with its items. */
    fun importShoppingList(
        remoteId: String, localOnly: Boolean
    ): Single<Pair<ShoppingListEntity, List<LeafletSelectionEntity>>>

    fun shareShoppingList(remoteListId: String, isOwner: Boolean): Completable

    fun stopSharing(remoteListId: String): Completable

    fun clearDisposables()

    fun close()

    /** Every item of the list, read once (the stream completes). */
    fun getSelectionsForList(shoppingListId: Long): Observable<MutableList<LeafletSelection>>

    fun getSelection(id: Long?): Single<LeafletSelection>

    fun removeSelection(selection: LeafletSelection): Completable

    /** Makes every observer of the lists' items read them again. */
    fun refreshSelections()

    fun setSelectionDone(id: Long, isDone: Boolean): Single<LeafletSelection>

    fun saveSelection(selection: LeafletSelection, syncWithRemote: Boolean): Single<LeafletSelection>

    /** Stores the item's new name, also in its shared list. */
    fun renameSelection(selection: LeafletSelection?): Single<LeafletSelection>

    /** Removes the done items of the list; gives how many. */
    fun removeDoneItems(shoppingListId: Long): Single<Int>

    /** Removes the items of one store from the list; gives how many. */
    fun removeStoreItems(storeName: String?, shoppingListId: Long): Single<Int>

    /** Removes the expired undone items of one store from the list; gives how many. */
    fun removeExpiredStoreItems(storeName: String?, shoppingListId: Long): Single<Int>

    /** Removes the expired undone items of the list; gives how many. */
    fun removeExpiredItems(shoppingListId: Long): Single<Int>

    /** Whether the list has expired undone items the user was not told about yet. */
    fun hasUnnotifiedExpiredItems(shoppingListId: Long): Observable<Boolean>

    /** Marks the list's expired undone items as told about. */
    fun markExpiredItemsNotified(shoppingListId: Long): Completable

    /** All items of the list, again on each data change. */
    fun getSelections(shoppingListId: Long): Observable<List<LeafletSelection>>

    /** The done items of the list, again on each data change. */
    fun getDoneSelections(shoppingListId: Long): Observable<List<LeafletSelection>>
}
