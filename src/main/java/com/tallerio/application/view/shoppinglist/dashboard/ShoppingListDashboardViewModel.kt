/*
 * Backs the shopping list dashboard screen: it turns the repository's stream of lists with item
 * counts into UI rows, runs syncs and edits through RxJava, and sends one-off navigation events to
 * the view. Room-side data reaches the UI through a coroutine flow combined with a refresh
 * trigger, while create, rename, delete and share calls run as Rx jobs on the IO scheduler and
 * return to the main thread. All Rx subscriptions share one CompositeDisposable that is cleared
 * when the ViewModel ends. Start-location analytics are sent once per ViewModel, on the first list
 * emission.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import com.google.android.gms.common.util.Strings
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.UserAccountRepository
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import dagger.hilt.android.qualifiers.ApplicationContext
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import io.reactivex.rxjava3.schedulers.Schedulers
import com.cyvodex.ad.SessionUser
import com.cyvodex.ad.ShoppingListCount
import com.cyvodex.ad.ShoppingListActions
import com.cyvodex.ad.ShoppingListEntry
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.StateLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class ShoppingListDashboardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext context: Context,
    private val dispatchersProvider: DispatchersProvider,
    private val userSessionManager: UserSessionManager,
    private val userAccountRepository: UserAccountRepository,
    private val shoppingListRepository: ShoppingListRepository,
) : ViewModel(), ShoppingListActions<ShoppingListEntry> {

    /**
     * Set on the first call to trackStartLocation, so later list emissions send nothing more.
     */
    private var analyticsTracked = false
    /**
     * Read once at construction under startLocationKeyName; null when the caller passed nothing,
     * in which case no start-location event is sent.
     */
    private val startLocation: ShoppingListDashboardStartLocation? =
        savedStateHandle.get<ShoppingListDashboardStartLocation>(startLocationKeyName)

    private val disposables = CompositeDisposable()
    private val defaultListName = context.getString(R.string.fb)
    /**
     * Replay of 1 keeps the latest value for combine, and the extra buffer lets tryEmit succeed
     * without suspending.
     */
    private val refreshTrigger = MutableSharedFlow<Boolean>(/* replay= */ 1, /* extraBufferCapacity= */ 1)
    private val navEventsSignal = StateLiveData<Event<NavEvent>>()
    private val uiStateFlow = MutableStateFlow(UiState())

    /**
     * Collected within viewModelScope's context, so it stops when the ViewModel is cleared.
     */
    val uiState = uiStateFlow.asLiveData(viewModelScope.coroutineContext)
    val navEvents: LiveData<Event<NavEvent>> = navEventsSignal

    init {
        // combine emits nothing until both flows have a value, so the trigger needs this first
        // value before any list can reach the UI.
        refreshTrigger.tryEmit(false)
        registerShoppingListObservable()
        // Any change signalled by the user account repository starts a sync without converting
        // lists.
        disposables.add(userAccountRepository.changesSubject.subscribe { refreshList(false) })
    }

    private fun logRefreshSuccess() {
        Timber.d("refreshList() success")
    }

    private fun registerShoppingListObservable() {
        // Each emission is mapped to rows on the IO dispatcher, re-paired with the latest trigger
        // value, and written into the UI state, which also clears isLoading. Re-emitting the
        // trigger pushes the last rows through again.
        shoppingListRepository.getAllShoppingListsWithCountFlow()
            .map { list -> withContext(dispatchersProvider.io()) { list.mapToEntry(this@ShoppingListDashboardViewModel) } }
            .combine(refreshTrigger) { entries, _ -> entries }
            .onEach { entries ->
                uiStateFlow.update {
                    it.copy(entries = entries, isLoading = false)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * One dashboard row per list: its ticked/all count, whether everything is ticked, and whether it
     * is the default list (the one created under the default name). Reports the start location
     * once, with the number of lists and of shared lists.
     */
    private fun List<ShoppingListCount>.mapToEntry(viewModel: ShoppingListDashboardViewModel): List<ShoppingListEntry> {
        // checked needs at least one item, so an empty list (0/0) is never shown as done, while
        // 3/3 is.
        val entries = map { count ->
            ShoppingListEntry(
                id = count.id,
                name = count.name ?: viewModel.defaultListName,
                count = "${count.selectedItems}/${count.allItems}",
                checked = count.allItems > 0 && count.selectedItems == count.allItems,
                shared = count.isShared,
                isDefault = count.name == null || count.name == viewModel.defaultListName,
            )
        }
        // Runs on every emission, but trackStartLocation reports only the first.
        viewModel.trackStartLocation(entries.size, entries.count { it.shared })
        return entries
    }

    /**
     * Only acts when the session flow has a cached value; without a session user nothing is sent.
     */
    private fun registerCreateHistory(listId: Long) {
        (userSessionManager.sessionFlow.replayCache.firstOrNull())
            ?.let { event ->
                disposables.add(
                    userAccountRepository.removeSharedShoppingListRx(
                        userId = event.userId,
                        shoppingListLocalId = listId
                    )
                        .subscribe()
                )
            }
    }

    /**
     * The first argument is the number of rows, the second the number of shared rows. Locations
     * other than MENU and FAB still set the flag.
     */
    private fun trackStartLocation(entries: Int, lists: Int) {
        if (!analyticsTracked) {
            analyticsTracked = true
            when (startLocation) {
                ShoppingListDashboardStartLocation.MENU -> AppAnalytics.trackShoppingListChosenFromMenu(entries, lists)
                ShoppingListDashboardStartLocation.FAB -> AppAnalytics.trackShoppingListChosenFromFab(entries, lists)
                else -> {}
            }
        }
    }

    /**
     * With convertMine the conversion must finish before the sync starts; its result value is
     * dropped.
     */
    private fun loadShoppingLists(convertMine: Boolean): Completable {
        return if (convertMine) {
            shoppingListRepository.convertMineShoppingLists().ignoreElement()
                .andThen(shoppingListRepository.syncShoppingLists(defaultListName))
        } else {
            shoppingListRepository.syncShoppingLists(defaultListName)
        }
    }

    /**
     * Fire-and-forget: success is only logged, and failures go to ErrorLogger.
     */
    fun refreshList(convertMine: Boolean) {
        val refreshShoppingLists = loadShoppingLists(convertMine)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { logRefreshSuccess() },
                ErrorLogger
            )
        disposables.add(refreshShoppingLists)
    }


    /**
     * Asks the repository whether the list is shared, then emits the sharing form with that
     * result. Returns true at once, before the check completes.
     */
    override fun onShareClicked(clickedItem: ShoppingListEntry, index: Int) = run {
        disposables.add(
            shoppingListRepository.isShoppingListShared(clickedItem.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { additionalPrice ->
                    navEventsSignal.emit(
                        NavEvent.showSharingForm(
                            clickedItem.id,
                            additionalPrice
                        )
                    )
                }
        )
        true
    }

    override fun onItemClick(clickedItem: ShoppingListEntry, index: Int) {
        navEventsSignal.emit(NavEvent.showDetails(clickedItem))
    }

    override fun onRenameClicked(clickedItem: ShoppingListEntry, index: Int): Boolean {
        navEventsSignal.emit(NavEvent.showRename(clickedItem))
        return true
    }

    /**
     * Runs a sync with conversion, then re-emits the trigger so the current rows are pushed to the
     * UI again.
     */
    override fun onClearClicked(clickedItem: ShoppingListEntry, index: Int) {
        shoppingListRepository.clearShoppingList(clickedItem.id)
        refreshList(true)
        refreshTrigger.tryEmit(true)
    }

    /**
     * The last remaining list cannot be deleted here. With 2 rows the confirmation is shown and
     * true is returned; with 1 row nothing is emitted and false is returned.
     */
    override fun onDeleteClicked(clickedItem: ShoppingListEntry, index: Int): Boolean {
        return if (uiStateFlow.value.entries.size > 1) {
            navEventsSignal.emit(NavEvent.showDeleteConfirm(clickedItem))
            true
        } else {
            false
        }
    }

    fun createList(name: String?): Boolean {
        // Null counts as empty here, so past this check name is non-null.
        return if (Strings.isEmptyOrWhitespace(name)) {
            false
        } else {
            disposables.add(
                shoppingListRepository.createShoppingList(name!!, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        refreshList(false)
                        AppAnalytics.trackShoppingListCreated(name)
                    }
            )
            // true means the create was started, not that it succeeded. Refresh and analytics run
            // only after completion.
            true
        }
    }

    fun deleteItem(clickedItem: ShoppingListEntry) {
        // Started before the delete and not chained to it, using the list id of the clicked row.
        registerCreateHistory(clickedItem.id)
        disposables.add(
            shoppingListRepository.deleteShoppingList(clickedItem.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshList(false)
                    AppAnalytics.trackShoppingListRemoved(
                        clickedItem.name,
                        clickedItem.shared
                    )
                }
        )
    }

    fun renameItem(
        currentItem: ShoppingListEntry,
        newName: String
    ): Boolean {
        var renameSuccess = false

        // Characters up to and including space are stripped only to test for content. The
        // repository receives newName as given.
        val trimmed = newName.trim { it <= ' ' }
        val trimmedLength = trimmed.length

        // A name of only blanks or control characters leaves renameSuccess false, and nothing is
        // sent.
        if (trimmedLength > 0) {
            val renameDisposable = shoppingListRepository.renameShoppingList(
                id = currentItem.id,
                name = newName
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshList(false)
                    AppAnalytics.trackShoppingListRenamed(newName, currentItem.shared)
                }

            disposables.add(renameDisposable)
            renameSuccess = true
        }

        return renameSuccess
    }

    /**
     * Clearing disposes every Rx job still in flight. The flow collection stops with
     * viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.clear()
        shoppingListRepository.close()
    }

    /**
     * isLoading starts true and turns false on the first list emission.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val entries: List<ShoppingListEntry> = emptyList()
    )

    companion object {
        const val startLocationKeyName = "START_LOCATION_KEY"
    }

    /**
     * One shared error consumer for refreshList, so sync failures are logged instead of reaching
     * Rx without an error handler.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

}
