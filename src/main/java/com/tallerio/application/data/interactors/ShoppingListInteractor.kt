/*
 * Places, edits and removes marked items on leaflet pages, grouped into shopping lists, on top of
 * a repository that the constructor builds once. The constructor picks one of two database
 * instances by isShoppingList and wraps it in a repository bound to the active list id from
 * shoppingListPrefs. One unsaved selection, currentSelection, is shared by createItemAt,
 * updateCurrentItem, cancelCurrentItem and saveCurrentItemWithProvidedName: createItemAt replaces
 * it, and the save and cancel calls clear it. Suspending methods run repository work on the IO
 * dispatcher and await its Rx results, while the observe methods turn Rx streams into Flows.
 */
package com.tallerio.application.data.interactors

import android.content.Context
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.database.LeafletDatabase
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.LeafletSelection
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.ShoppingList
import com.cyvodex.ad.ShoppingListPrefs
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.ShoppingListRepositoryImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import org.joda.time.DurationFieldType

/**
 * isShoppingList and leaflet come from the factory at creation time; the other parameters are
 * injected.
 */
class ShoppingListInteractor @AssistedInject constructor(
    @ApplicationContext private val context: Context,
    private val dispatchersProvider: DispatchersProvider,
    @Assisted private val isShoppingList: Boolean,
    @Assisted val leaflet: Leaflet,
    private val shoppingListPrefs: ShoppingListPrefs,
) {

    /**
     * Assigned once in init and never replaced, so callers holding this reference keep seeing the
     * same repository.
     */
    val repository: ShoppingListRepository

    private val defaultListName = context.getString(R.string.fb)

    /**
     * Passed to String.format with a single Int page number, so the resource must hold one integer
     * placeholder.
     */
    private val itemNameFormat = context.getString(R.string.mb)

    /**
     * The item being placed but not yet confirmed; null when nothing is in flight. It is written
     * inside IO-dispatcher blocks and read in updateCurrentItem on the caller's thread.
     */
    private var currentSelection: LeafletSelection? = null

    init {
        // isShoppingList only chooses which database instance backs the repository; the rest of
        // the class behaves the same either way.
        val database: LeafletDatabase = if (isShoppingList) {
            LeafletDatabase.getSecondaryInstance(context)
        } else {
            LeafletDatabase.getInstance(context)
        }
        // The active list id is read from prefs at this moment and passed as a value, alongside
        // the prefs object itself.
        repository = ShoppingListRepositoryImpl(
            database,
            shoppingListPrefs,
            shoppingListPrefs.activeListId,
        )
        (repository as ShoppingListRepositoryImpl).notifyDataUpdatedNow()
    }

    /**
     * Read from prefs on every access, so it reflects selectShoppingList and the scoping in
     * loadAndObserveAllShoppingLists at once.
     */
    val selectedShoppingListId: Long get() = shoppingListPrefs.activeListId

    // ------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------

    fun selectShoppingList(shoppingList: ShoppingList) {
        // Only persists the id; it neither reloads data nor moves currentSelection.
        shoppingListPrefs.activeListId = shoppingList.id
    }

    /**
     * Removes the currently in-flight selection.
     */
    suspend fun cancelCurrentItem() {
        // No-op when nothing is in flight.
        if (currentSelection == null) return
        withContext(dispatchersProvider.io) {
            // The removal is awaited before clearing, so if it throws, currentSelection stays set.
            repository.removeItem(currentSelection!!).await()
            currentSelection = null
        }
    }

    /**
     * Creates a new shopping-list item at the given position.
     *
     * @return The formatted item name, or null if creation was rejected.
     */
    suspend fun createItemAt(
        x: Float,
        y: Float,
        imageIdentifier: String,
        pagerPage: Int,
        leafletPage: Int,
        startedFromLeaflet: Boolean,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ): String? {
        if (leaflet.isNotAllowShoppingList) return null
        // The check uses pagerPage + 1, e.g. pagerPage 2 asks about position 3; a hit rejects
        // creation with null.
        if (leaflet.hasInsertAt(pagerPage + 1)) return null

        return withContext(dispatchersProvider.io) {
            // An earlier unsaved selection is deleted before a new one is built, which keeps at
            // most one in flight.
            currentSelection?.let {
                repository.removeItem(it).await()
                currentSelection = null
            }

            // Shopping-list leaflets copy store data from their existing selection, search-result
            // leaflets take it from the inner leaflet on the pager page, and any other leaflet is
            // built by the repository, named from leafletPage.
            currentSelection = when (leaflet) {
                is ShoppingListLeaflet -> buildShoppingListSelection(
                    leaflet, x, y, bitmapWidth, bitmapHeight, imageIdentifier, pagerPage
                )
                is SearchResultsLeaflet -> buildSearchSelection(
                    leaflet, x, y, bitmapWidth, bitmapHeight, imageIdentifier, pagerPage, leafletPage
                )
                else -> repository.createSelectionFromLeaflet(
                    leaflet, x, y, bitmapWidth, bitmapHeight, imageIdentifier, leafletPage,
                    formatItemName(leafletPage)
                )
            }

            // The repository's returned selection replaces the built one, so later id checks in
            // updateCurrentItem compare against the stored copy.
            currentSelection = repository.createItem(currentSelection!!, false).await()

            // Analytics fire only for a non-null result: the gesture event when startedFromLeaflet
            // is true, otherwise the FAB event.
            currentSelection?.let {
                if (startedFromLeaflet) {
                    AppAnalytics.trackAddingByGesture(leaflet, it.page)
                } else {
                    AppAnalytics.trackAddingByFab(leaflet, it.page)
                }
            }

            // Formatted from the page of the saved selection rather than from the leafletPage
            // argument.
            currentItemName
        }
    }

    /**
     * Adds an article directly as a shopping list item.
     * Position is the center of the article's rectangle, offset by a sixth of the bitmap width.
     */
    suspend fun createItemFromArticle(
        name: String,
        pageUrl: String,
        leafletPage: Int,
        articleId: String,
        articleThumbnailUrl: String,
        left: Double, right: Double, top: Double, bottom: Double,
        bitmapWidth: Int,
        bitmapHeight: Int,
    ): Long? {
        if (leaflet.isNotAllowShoppingList) return null

        // The rectangle edges are fractions of the bitmap, since they are multiplied by its size
        // below.
        val centerX = (left + right) / 2
        val centerY = (top + bottom) / 2

        // Place marker near the center of the rectangle
        var adjustedPositionX = bitmapWidth * centerX - bitmapWidth / 3 / 2
        // With left 0.2, right 0.4 and width 900: 900 × 0.3 = 270, minus 900 / 3 / 2 = 150 by
        // integer division, gives 120. Y subtracts the same width-based offset: top 0.5, bottom
        // 0.7, height 1200 gives 720 − 150 = 570.
        var adjustedPositionY = bitmapHeight * centerY - bitmapWidth / 3 / 2

        return withContext(dispatchersProvider.io) {
            // Kept in a local and never stored in currentSelection, so adding an article leaves an
            // in-flight placement untouched.
            val selection = repository.createSelectionFromLeaflet(
                leaflet, adjustedPositionX.toFloat(), adjustedPositionY.toFloat(),
                bitmapWidth, bitmapHeight, pageUrl, leafletPage, name
            ).copy(
                articleId = articleId,
                articleImageUrl = articleThumbnailUrl,
            )
            repository.createItem(selection, true).await()
            // The list id comes from the locally built selection, not from the value createItem
            // returns.
            selection.shoppingListId
        }
    }

    fun refresh() {
        // Only clears the repository's disposables; nothing is reloaded here.
        repository.clearDisposables()
    }

    /**
     * Formatted name of the current selection, if any.
     */
    private val currentItemName: String?
        get() = currentSelection?.let { formatItemName(it.page) }

    /**
     * Toggle done/not done state for a shopping list item.
     */
    fun toggleItemDone(clickedItem: LeafletSelection) {
        // Mutates the caller's instance in place: done sets the purchase time to now, and undone
        // clears it. The change reaches the repository only through emitSelectionChange, with no
        // IO dispatch or await.
        clickedItem.isDone = !clickedItem.isDone
        clickedItem.dateOfPurchase = if (clickedItem.isDone) Date() else null
        repository.emitSelectionChange(clickedItem)
        if (clickedItem.isDone) {
            AppAnalytics.trackProductMarkedInLeaflet(clickedItem)
        } else {
            AppAnalytics.trackProductUnmarkedInLeaflet(clickedItem)
        }
    }

    /**
     * Confirm deletion of a shopping list item from the database.
     */
    suspend fun itemRemoveConfirmed(leafletSelection: LeafletSelection) {
        // Removes any given item and does not touch currentSelection, even if it is the same item.
        withContext(dispatchersProvider.io) {
            repository.removeItem(leafletSelection).await()
        }
    }

    suspend fun loadAndObserveAllShoppingLists(): Flow<ShoppingListState.ShoppingListLoaded> {
        // Only the setup below runs on IO; the mapping of the returned flow runs wherever it is
        // collected.
        return withContext(dispatchersProvider.io) {
            // A shopping list leaflet scopes the displayed lists to its own list
            val scopedListId = (leaflet as? ShoppingListLeaflet)?.shoppingListId
            // A scoped leaflet overwrites the persisted active list as a side effect of loading.
            if (scopedListId != null) {
                shoppingListPrefs.activeListId = scopedListId
            }

            // Awaited before subscribing, so the first emission already carries the updated
            // default name.
            repository.updateDefaultShoppingListName(defaultListName).await()

            // When scoped, only the matching list survives the filter; otherwise every list is
            // kept. Each row keeps just its id and name, and selectedId is re-read from prefs on
            // every emission.
            repository.getAllShoppingListsWithCount().asFlow().map { lists ->
                ShoppingListState.ShoppingListLoaded(
                    shoppingLists = lists
                        .filter { scopedListId == null || it.id == scopedListId }
                        .map { tuple ->
                            ShoppingList(
                                id = tuple.id,
                                name = tuple.name,
                            )
                        },
                    selectedId = shoppingListPrefs.activeListId,
                )
            }
        }
    }

    fun observeItemsForPageUrl(
        pageUrl: String,
        remoteId: Long?,
    ): Flow<List<LeafletSelection>> {
        // flowOn moves the upstream subscription onto the IO dispatcher, so collectors may collect
        // from any context.
        return repository.observeForPageUrlUpdates(pageUrl, remoteId)
            .asFlow()
            .flowOn(dispatchersProvider.io)
    }

    fun updateCurrentItem(changedItem: LeafletSelection): Boolean {
         // Matches only when a selection is in flight, its id is non-null and it equals the
         // changed item's id. Only x and y are copied onto currentSelection, and the changed
         // instance, not currentSelection, is emitted.
         if (currentSelection != null && currentSelection!!.id != null && currentSelection!!.id == changedItem.id) {
             currentSelection!!.x = changedItem.x
             currentSelection!!.y = changedItem.y
             repository.emitSelectionChange(changedItem)
             return true
         }
         return false
    }

    suspend fun removeItemByArticleId(articleId: String, shoppingListId: Long) {
        withContext(dispatchersProvider.io) {
            repository.removeArticleFromLists(articleId, shoppingListId)
        }
    }

    /**
     * Renames the current selection, moves it to the active shopping list and saves it.
     */
    suspend fun saveCurrentItemWithProvidedName(name: String): LeafletSelection? {
        return withContext(dispatchersProvider.io) {
            // Returns null when no selection is in flight.
            val selection = currentSelection ?: return@withContext null
            selection.name = name
            // Moves the item into whichever list is active at save time.
            selection.shoppingListId = shoppingListPrefs.activeListId
            // Stored again by removing and re-creating it. currentSelection is cleared only after
            // both steps succeed, so a failure leaves it in flight.
            repository.removeItem(selection).await()
            repository.createItem(selection, true).await()
            currentSelection = null
            selection
        }
    }

    // ------------------------------------------------------------------
    // Private helpers
    // ------------------------------------------------------------------

    private fun formatItemName(itemNumber: Int): String = String.format(itemNameFormat, itemNumber)

    private fun buildSearchSelection(
        leaflet: SearchResultsLeaflet,
        x: Float, y: Float,
        bitmapWidth: Int, bitmapHeight: Int,
        imageIdentifier: String,
        pagerPage: Int,
        leafletPage: Int,
    ): LeafletSelection {
        // Throws if the search results have no inner leaflet for this pager page.
        val innerLeaflet = leaflet.getLeafletOfPage(pagerPage)!!
        val store = innerLeaflet.store
        val storeName = store.title
        val storeThumbnail = store.logoUrl
        // A null additionalInfo1 still leaves a leading space before the date range.
        val leafletName =
            (innerLeaflet.additionalInfo1 ?: "") + " " + innerLeaflet.dateRangeText
        val leafletId = innerLeaflet.id
        val storeId = innerLeaflet.storeId
        val endDate = innerLeaflet.endDate
        // Null when the leaflet runs to the end of stock or has no end date; otherwise the end
        // date plus one day, e.g. day 10 becomes day 11.
        val endDateForTemporaryLists =
            if (innerLeaflet.isToEndOfStaff || endDate == null) null else endDate.withFieldAdded(
                DurationFieldType.days(), 1
            ).toDate()
        // Used as is for both the page and the name, unlike the shopping-list branch, which adds
        // one to the name.
        val itemNumber = leafletPage

        return LeafletSelection(
            id = null,
            x = x.toInt(),
            y = y.toInt(),
            page = itemNumber,
            name = formatItemName(itemNumber),
            url = imageIdentifier,
            leafletName = leafletName,
            storeName = storeName,
            storeThumbnail = storeThumbnail,
            leafletId = leafletId,
            storeId = storeId,
            shoppingListId = shoppingListPrefs.activeListId,
            remoteId = null,
            dateOfPurchase = null,
            dateAdded = Date(),
            bitmapWidth = bitmapWidth,
            bitmapHeight = bitmapHeight,
            leafletDateTo = endDateForTemporaryLists,
            isExpired = false,
            presentedOutdatedPrompt = false,
            description = null,
            isDone = false,
            articleId = null,
            articleImageUrl = null,
        )
    }

    private fun buildShoppingListSelection(
        leaflet: ShoppingListLeaflet,
        x: Float, y: Float,
        bitmapWidth: Int, bitmapHeight: Int,
        imageIdentifier: String,
        pagerPage: Int,
    ): LeafletSelection {
        // Store, leaflet and page data are copied from the selection already shown on this pager
        // page.
        val selection = leaflet.getSelection(pagerPage)
        val storeName = selection.storeName
        val storeThumbnail = selection.storeThumbnail
        val leafletName = selection.leafletName
        val leafletId = selection.leafletId
        val storeId = selection.storeId
        val itemNumber = selection.page
        val endDate = leaflet.endDate
        // Unlike the search branch, this never yields null: without an end date, or when running
        // to the end of stock, it falls back to firstSelectionDate and throws if that is null.
        val endDateForTemporaryLists = when {
            leaflet.isToEndOfStaff -> leaflet.firstSelectionDate!!
            endDate == null -> leaflet.firstSelectionDate!!
            else -> endDate.withFieldAdded(DurationFieldType.days(), 1).toDate()!!
        }

        // The page keeps itemNumber while the name uses itemNumber + 1, e.g. page 0 is named with
        // 1.
        return LeafletSelection(
            id = null,
            x = x.toInt(),
            y = y.toInt(),
            page = itemNumber,
            name = formatItemName(itemNumber + 1),
            url = imageIdentifier,
            leafletName = leafletName,
            storeName = storeName,
            storeThumbnail = storeThumbnail,
            leafletId = leafletId,
            storeId = storeId,
            shoppingListId = shoppingListPrefs.activeListId,
            remoteId = null,
            dateOfPurchase = null,
            dateAdded = Date(),
            bitmapWidth = bitmapWidth,
            bitmapHeight = bitmapHeight,
            leafletDateTo = endDateForTemporaryLists,
            isExpired = false,
            presentedOutdatedPrompt = false,
            description = null,
            isDone = false,
            articleId = null,
            articleImageUrl = null,
        )
    }

    // ------------------------------------------------------------------
    // Factory and state emitted by this interactor
    // ------------------------------------------------------------------

    /**
     * Factory interface for assisted injection.
     */
    @AssistedFactory
    interface ShoppingListInteractorFactory {
        /**
         * Supplies the two assisted constructor values; everything else comes from injection.
         */
        fun create(isShoppingList: Boolean, leaflet: Leaflet): ShoppingListInteractor
    }

    sealed interface ShoppingListState {
        /**
         * selectedId is the active list id read when each state is built, not necessarily one of
         * the listed ids.
         */
        data class ShoppingListLoaded(
            val shoppingLists: List<ShoppingList>,
            val selectedId: Long,
        ) : ShoppingListState
    }
}
