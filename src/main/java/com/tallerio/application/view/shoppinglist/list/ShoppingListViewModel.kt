/*
 * Backs a shopping-list screen by turning user callbacks and screen requests into RxJava chains
 * against ShoppingListRepository. Repository work runs on the io scheduler, and results that touch
 * the view come back on the Android main thread. The view gets results through two LiveData
 * streams: one-shot ShoppingListEvent values wrapped in Event, and the LeafletSelection list
 * pushed by loadSelections. Chains are kept in one CompositeDisposable that dispose cancels
 * together. doneOnly picks the source loadSelections reads, and listId scopes the list-wide
 * queries, removals and new items.
 */
package com.tallerio.application.view.shoppinglist.list

import androidx.lifecycle.LiveData
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.models.LeafletSelection
import com.tallerio.application.models.ShoppingListLeaflet
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.cyvodex.ad.Event
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.cyvodex.ad.SelectionGrouper
import com.cyvodex.ad.ShoppingListCallbacks
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.StateLiveData
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Date

/**
 * Serves as the ShoppingListCallbacks target for list rows and store headers, and as a Disposable
 * so its owner can end every stored subscription at once.
 */
class ShoppingListViewModel(
    private val doneOnly: Boolean,
    private val itemRepository: ShoppingListRepository,
    private val listId: Long
) : ShoppingListCallbacks, Disposable {

    /**
     * Holds the subscriptions of the chains below; once disposed, RxJava disposes anything later
     * added to it right away.
     */
    private val disposable = CompositeDisposable()

    /**
     * Mutable only here; the view observes it through currentState.
     */
    private val state = StateLiveData<Event<ShoppingListEvent>>()
    val currentState: LiveData<Event<ShoppingListEvent>> = state

    private val selections = StateLiveData<List<LeafletSelection>>()
    val loadedSelections: LiveData<List<LeafletSelection>> = selections

    /**
     * Loads every selection of the clicked item's own shoppingListId, flattens each emitted list
     * into single items, drops "OTHERS" items, applies SelectionGrouper and keeps the first item
     * per url. For example, urls a, a, b plus one "OTHERS" item give a two-item list. toList emits
     * only when the repository source completes, so the leaflet event is posted once, after that.
     */
    private fun openLeaflet(selection: LeafletSelection) {
        disposable.add(itemRepository.getSelectionsForList(selection.shoppingListId)
                .flatMapIterable(SelectionFlattener::flatten)
                .filter(NonOtherFilter::isNotOther)
                .compose(SelectionGrouper.grouping<LeafletSelection>())
                .distinct(SelectionKeyMapper::keyOf)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LeafletOpener(selection, this)::postLeaflet))
    }

    fun removeItem(item: LeafletSelection, actionSource: RemoveActionSource) {
        // The cancel snackbar is emitted on the main thread before the io part deletes the item,
        // so the view gets the fetched item while it still exists in the repository.
        disposable.add(itemRepository.getSelection(item.id)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // map passes the item through unchanged so the deletion step below still
                    // receives it.
                    state.emit(Event(ShoppingListEvent.ShowRemoveCancelSnackBar(it)))
                    return@map it
                }
                .observeOn(Schedulers.io())
                .flatMapCompletable { selection ->
                    handleRemoveAction(actionSource, selection)
                    itemRepository.removeSelection(selection)
                }
                .subscribeOn(Schedulers.io())
                .subscribe())
    }

    /**
     * Only picks which analytics call matches the gesture; it has no repository effect.
     */
    private fun handleRemoveAction(source: RemoveActionSource, selection: LeafletSelection) {
        when (source) {
            RemoveActionSource.SWIPE -> AppAnalytics.trackProductDeletedBySwipe(selection)
            RemoveActionSource.LONG_PRESS -> AppAnalytics.trackProductDeletedByLongClick(selection)
        }
    }

    /**
     * fromCallable runs the blocking refresh on io; the returned true is dropped because a
     * Completable carries no value.
     */
    fun refreshSelections() {
        disposable.add(
            Completable.fromCallable { itemRepository.refreshSelections(); true }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        )
    }

    /**
     * Only asks for confirmation; nothing is read or removed until the view acts on the dialog.
     */
    override fun onItemOptionsRequested(id: Long) = showItemOptions(id)

    override fun onStoreToggled(isExpanding: Boolean, storeName: String) {
        // This refreshes on every call, whatever isExpanding and storeName are.
        refreshSelections()
    }

    override fun onItemClicked(id: Long) = openItemDetails(id)

    /**
     * The removal itself is done by removeBoughtItems, not here.
     */
    override fun onRemoveBoughtRequested() {
        state.emit(Event(ShoppingListEvent.ShowClearConfirmDialog))
    }

    /**
     * The store name rides in the event so the confirmed action can pass it back to
     * removeStoreItems.
     */
    override fun onClearStoreRequested(storeName: String) {
        state.emit(Event(ShoppingListEvent.ShowClearAllInStoreConfirmDialog(storeName)))
    }

    override fun onClearExpiredInStoreRequested(storeName: String) {
        state.emit(Event(ShoppingListEvent.ShowClearExpiredInStoreConfirmDialog(storeName)))
    }

    /**
     * CompletionTracker reads isDone from the item the repository emits, not the done argument,
     * and runs on the io thread since there is no observeOn.
     */
    override fun setItemDone(done: Boolean, id: Long) {
        disposable.add(itemRepository.setSelectionDone(id, done)
                .subscribeOn(Schedulers.io())
                .subscribe(CompletionTracker::trackCompletion))
    }

    fun openItemDetails(id: Long) {
        disposable.add(itemRepository.getSelection(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Leaflet items open their leaflet; "OTHERS" and ad companion items are edited directly
                    if (it.storeName != "OTHERS" && it.storeName != "AD_COMPANION") {
                        // Starts a second asynchronous chain; the leaflet event reaches the view
                        // later, after the tracking call below.
                        openLeaflet(it)
                    } else {
                        state.emit(Event(ShoppingListEvent.ShowEditItemName(it)))
                    }
                    // Tracked for both branches, leaflet and name editing alike.
                    AppAnalytics.trackProductChosen(it)
                })
    }

    fun showItemNameEditor(itemWithIdOnly: LeafletSelection) {
        // Only the id of the argument is used; the editor gets the stored item fresh from the
        // repository.
        disposable.add(itemRepository.getSelection(itemWithIdOnly.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    state.emit(Event(ShoppingListEvent.ShowEditItemName(it)))
                })
    }

    fun showItemOptions(id: Long) {
        // Emitted straight away with an item built from the id, without a repository read.
        state.emit(Event(ShoppingListEvent.ShowItemRemoveConfirmDialog(LeafletSelection.create(id))))
    }

    fun restoreItem(item: LeafletSelection) {
        // Clearing the id means the saved item does not reuse the removed item's id; the true flag
        // is passed as in addOtherItem.
        val restored = item.copy(id = null)
        disposable.add(itemRepository.saveSelection(restored, true)
                .subscribeOn(Schedulers.io())
                .subscribe())
    }

    fun renameItem(selection: LeafletSelection?) {
        itemRepository.renameSelection(selection)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun removeBoughtItems() {
        // Only the removed count is used, for analytics; unlike the expired removals, no event
        // reaches the view.
        disposable.add(itemRepository.removeDoneItems(listId)
                .subscribeOn(Schedulers.io())
                .subscribe(BoughtRemovalTracker::trackRemoved))
    }

    fun removeStoreItems(storeName: String?) {
        // A new tracker per call keeps the store name for the analytics call when the count
        // arrives.
        disposable.add(itemRepository.removeStoreItems(storeName, listId)
                .subscribeOn(Schedulers.io())
                .subscribe(StoreRemovalTracker(storeName)::trackRemoved))
    }

    fun removeExpiredItems() {
        // The count is delivered on the main thread, where both the toast event and tracking run.
        disposable.add(itemRepository.removeExpiredItems(listId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The same toast event is used for the count from removeExpiredStoreItems.
                    state.emit(Event(ShoppingListEvent.ShowNumberOfExpiredItemsRemovedToast(it)))
                    AppAnalytics.trackExpiredProductsDeleted(it)
                })
    }

    fun checkUnnotifiedExpiredItems() {
        // Each emitted flag triggers markExpiredItemsNotified, whether true or false, and
        // toSingleDefault passes the original flag on. So true marks the items first and then
        // shows the snackbar, and false still marks but shows nothing.
        disposable.add(itemRepository.hasUnnotifiedExpiredItems(listId)
                .subscribeOn(Schedulers.io())
                .flatMapSingle { itemRepository.markExpiredItemsNotified(listId).toSingleDefault(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        state.emit(Event(ShoppingListEvent.ShowClearAllExpiredSnackBar))
                    }
                })
    }

    fun addOtherItem(name: String?) {
        // Builds a manual entry in the "OTHERS" store with the current date, so openItemDetails
        // sends it to name editing and NonOtherFilter keeps it out of leaflets.
        val item = LeafletSelection(null, -1, -1, -1, name, null, null, "OTHERS", null, null, null, listId, null, null,
                Date(), 0, 0, null, false, false, "", false, null, null)
        disposable.add(itemRepository.saveSelection(item, true)
                .subscribeOn(Schedulers.io())
                .subscribe())
    }

    fun loadSelections() {
        // Done-only mode and normal mode read from different repository sources, and the view
        // receives both through the same selections flow.
        val observable = if (doneOnly)
            itemRepository.getDoneSelections(listId)
        else
            itemRepository.getSelections(listId)
        disposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each emission replaces the whole list; the subscription stays open until
                    // dispose.
                    selections.emit(it)
                })
    }

    fun removeExpiredStoreItems(storeName: String?) {
        // The same store name goes to both the repository query and the analytics call.
        disposable.add(itemRepository.removeExpiredStoreItems(storeName, listId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    state.emit(Event(ShoppingListEvent.ShowNumberOfExpiredItemsRemovedToast(it)))
                    AppAnalytics.trackStoreExpiredProductsDeleted(storeName, it)
                })
    }

    /**
     * Ends every chain held in the composite, including long-lived ones such as loadSelections.
     */
    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed() = disposable.isDisposed

    /**
     * Keeps manual "OTHERS" entries out of the leaflet list that openLeaflet builds.
     */
    private class NonOtherFilter {
        companion object {
            fun isNotOther(selection: LeafletSelection): Boolean {
                return selection.storeName != "OTHERS"
            }
        }
    }

    private class SelectionKeyMapper {
        companion object {
            /**
             * Serves as the distinct key in openLeaflet, so selections sharing a url collapse to
             * the first one seen.
             */
            fun keyOf(leafletSelection: LeafletSelection): String {
                return leafletSelection.url!!
            }
        }
    }

    private class SelectionFlattener {
        companion object {
            /**
             * Returns the list unchanged; flatMapIterable then emits its items one by one.
             */
            fun flatten(selections: MutableList<LeafletSelection>): Iterable<LeafletSelection> {
                return selections
            }
        }
    }

    private class CompletionTracker {
        companion object {
            /**
             * Picks the marked or unmarked event from the stored done state.
             */
            fun trackCompletion(it: LeafletSelection) {
                if (it.isDone) {
                    AppAnalytics.trackProductMarkedInList(it)
                } else {
                    AppAnalytics.trackProductUnmarkedInList(it)
                }
            }
        }
    }

    private class BoughtRemovalTracker {
        companion object {
            fun trackRemoved(count: Int) {
                AppAnalytics.trackBoughtProductsDeleted(count)
            }
        }
    }

    private class StoreRemovalTracker(val storeName: String?) {
        fun trackRemoved(count: Int) {
            AppAnalytics.trackStoreProductsDeleted(storeName, count)
        }
    }

    /**
     * Keeps the clicked selection and the view model until the asynchronous list arrives; as a
     * nested class it can reach the private state and listId of the view model.
     */
    private class LeafletOpener(val selection: LeafletSelection, val model: ShoppingListViewModel) {
        fun postLeaflet(it: MutableList<LeafletSelection>) {
            model.state.emit(Event(ShoppingListEvent.ShowShoppingListLeaflet(ShoppingListLeaflet(
                    it,
                    selection,
                    model.listId))))
        }
    }

    /**
     * Tells removeItem which gesture started the removal, for analytics only.
     */
    enum class RemoveActionSource {
        SWIPE, LONG_PRESS
    }
}
