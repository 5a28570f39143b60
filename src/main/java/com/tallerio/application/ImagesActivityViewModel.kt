/*
 * Backs the leaflet image viewer screen. It resolves the leaflet from saved state, then turns page
 * changes, touch selections and shopping list, ad companion and article data into one UiState
 * flow, exposed as LiveData, plus one-off UiEvent values. The view reports gestures and page
 * changes through the public methods and the SelectionInteractionListener overrides. Most of them
 * update the shopping list interactor or a repository, then emit an event or copy a new UiState.
 * Shopping list FAB visibility is recomputed in several places from the store FAB flag last stored
 * by updateShoppingListFab. The half-browsed analytics flag is kept in SavedStateHandle, and the
 * Rx recommendation subscription is disposed in onCleared.
 */
package com.tallerio.application

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Result
import com.tallerio.application.common.requireValue
import com.tallerio.application.data.interactors.AreasInteractor
import com.tallerio.application.data.interactors.GetArticleListInteractor
import com.tallerio.application.data.interactors.GetStoreLocationsDictionaryInteractor
import com.tallerio.application.data.interactors.ShoppingListInteractor
import com.tallerio.application.data.managers.AnalyticsManager
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.StoresStatisticsRepository
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.LeafletSelection
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.tallerio.application.modules.SettingsModule
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.LeafletRecommender
import com.cyvodex.ad.SelectionInteractionListener
import com.cyvodex.ad.Recommendation
import com.cyvodex.ad.ShoppingList
import com.cyvodex.ad.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class ImagesActivityViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    shoppingListInteractorFactory: ShoppingListInteractor.ShoppingListInteractorFactory,
    private val dispatchersProvider: DispatchersProvider,
    private val resources: Resources,
    private val leafletRepository: LeafletRepository,
    private val areasInteractor: AreasInteractor,
    private val adCompanionManager: AdCompanionManager,
    private val storesStatisticsRepository: StoresStatisticsRepository,
    private val settingsModule: SettingsModule,
    private val getArticleListInteractor: GetArticleListInteractor,
    private val getStoreLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor,
    private val analyticsManager: AnalyticsManager
) : ViewModel(), SelectionInteractionListener<LeafletSelection> {

    /**
     * Picked in onPageChanged. RECOMMENDATION takes priority over HIDDEN, and DEFAULT applies only
     * when neither case matches.
     */
    enum class ToolbarMode {
        DEFAULT,
        RECOMMENDATION,
        HIDDEN
    }

    /**
     * Immutable snapshot of the screen; every change goes through MutableStateFlow.update with
     * copy, so concurrent updates from the background dispatcher and the main scope do not
     * overwrite each other's fields. After onPageChanged, leafletPagerIndex holds the value
     * returned by leaflet.getPageNumber, not the raw pager position.
     */
    data class UiState(
        val leafletPagerIndex: Int = 1,
        val toolbarMode: ToolbarMode = ToolbarMode.DEFAULT,
        val isArticlesButtonVisible: Boolean = false,
        val isArticlesOnPageVisible: Boolean = false,
        val isNearbyStoresOptionVisible: Boolean = false,
        val isSaveVisible: Boolean = false,
        val isMenuOpened: Boolean = false,
        val isShoppingListFabVisible: Boolean = false,
        val isShowArticlesFabVisible: Boolean = false,
        val isNearestStoresContainerVisible: Boolean = false
    )

    sealed interface UiEvent {
        data object SaveLeaflet : UiEvent
        data object ShareLeaflet : UiEvent
        data object OpenMenu : UiEvent
        data object HideShoppingListUi : UiEvent
        data class OpenArticlesBottomSheet(
            val leafletPageIndex: Int,
            val pageUrl: String
        ) : UiEvent

        data class ShouldBlockViewPagerScrolling(val shouldBlockScrolling: Boolean) :
            UiEvent

        data object ShowShoppingListSavedSnackBar : UiEvent

        data class SetupShoppingList(
            val shoppingLists: List<ShoppingList>,
            val selectedShoppingList: ShoppingList
        ) : UiEvent

        data class ShowItemAddedToShoppingList(
            val shoppingListId: Long
        ) : UiEvent

        data class ShowItemAddedToShoppingListAndMoveForward(
            val shoppingListId: Long
        ) : UiEvent


        data class ShowShoppingListRemoveItemDialog(
            val leafletSelection: LeafletSelection
        ) : UiEvent

        data class ShowShoppingListItemCreationUi(val placeholderItemName: String) : UiEvent
    }

    /**
     * One-off commands for the view, kept apart from uiState so that they are not part of the
     * state snapshot.
     */
    private val mutableUiEvents = SingleLiveEvent<UiEvent>()
    val uiEvents: LiveData<UiEvent> = mutableUiEvents
    /**
     * BehaviorSubject replays the latest recommendation to each new subscriber. It is fed only for
     * regular leaflets, so it stays empty for search-results and shopping-list leaflets.
     */
    val selectionSubject: BehaviorSubject<Recommendation> = BehaviorSubject.create()

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * The identity map only turns the StateFlow into a Flow for asLiveData; the LiveData collects
     * it within viewModelScope's context.
     */
    val uiState: LiveData<UiState> =
        mutableUiState.map { it }.asLiveData(viewModelScope.coroutineContext)

    /**
     * A leaflet passed directly under "leaflet" wins; otherwise it is rebuilt from the search
     * results bundle, with the repository passed to fromBundle.
     */
    val leaflet: Leaflet = savedStateHandle.get<Leaflet>("leaflet") ?: run {
        val bundle = savedStateHandle.requireValue<Bundle>("KEY_SEARCH_RESULTS_LEAFLET")
        SearchResultsLeaflet.fromBundle(bundle, leafletRepository)
    }

    private var disposable: Disposable? = null

    /**
     * Restored from SavedStateHandle, so the half-browsed report is not sent again after the view
     * model is recreated with its saved state.
     */
    private var browsedThroughHalfSent = savedStateHandle.get<Boolean>(
        BROWSED_THROUGH_HALF_SENT_KEY
    ) ?: false

    /**
     * Built once per view model from the read-only argument (false when absent) and the resolved
     * leaflet, so leaflet must be initialised before this line.
     */
    val shoppingListInteractor = shoppingListInteractorFactory.create(
        savedStateHandle.get<Boolean>("ARG_READ_ONLY") ?: false,
        leaflet
    )

    private fun setArticlesButtonVisible(visible: Boolean) {
        mutableUiState.update {
            it.copy(isArticlesButtonVisible = visible)
        }
    }

    /**
     * Starts all long-lived collectors in viewModelScope, so they stop when the view model is
     * cleared. Shopping list states become SetupShoppingList events, ad companion additions are
     * handed to the repository, and the repository's companion items become "item added" events.
     */
    init {
        viewModelScope.launch {
            shoppingListInteractor.loadAndObserveAllShoppingLists().onEach(::showShoppingListSetup)
                .launchIn(viewModelScope)
        }
        viewModelScope.launch {
            adCompanionManager.getAddedItems()
                .collect { leafletRepository.handleCompanion(leaflet, it) }
        }
        viewModelScope.launch {
            // An item added from an interstitial ad also moves the viewer forward.
            leafletRepository.observeCompanionItems(leaflet).collect {
                mutableUiEvents.setValue(
                    if (it.source == AdCompanionManager.AdCompanionItemSource.INTERSTITIAL) {
                        UiEvent.ShowItemAddedToShoppingListAndMoveForward(it.shoppingListId)
                    } else {
                        UiEvent.ShowItemAddedToShoppingList(it.shoppingListId)
                    }
                )
            }
        }

        // Recommendations, area tracking and article invalidation run only for regular tallerio,
        // never for search-results or shopping-list tallerio.
        if (leaflet !is SearchResultsLeaflet && leaflet !is ShoppingListLeaflet) {
            // Loads recommendations on the io scheduler. The subscription is kept so that
            // onCleared can dispose it.
            disposable = LeafletRecommender(leaflet, settingsModule)
                .loadAsync()
                .subscribeOn(Schedulers.io())
                .subscribe {
                    selectionSubject.onNext(it)
                }

            // Area data is requested only when the leaflet has an id.
            leaflet.id?.let {
                areasInteractor.request(it)
            }

            viewModelScope.launch {
                getArticleListInteractor.invalidate(leaflet.id)
            }
        }

        // Runs for every leaflet type: each Boolean emitted by observeAll becomes
        // isArticlesButtonVisible.
        getArticleListInteractor
            .observeAll()
            .onEach(::setArticlesButtonVisible)
            .launchIn(viewModelScope)
        // Computed once at start-up; nothing else here updates the nearby-stores option or
        // isSaveVisible.
        checkStatusButtonsVisibility()
    }

    // Reports once per leaflet that the user has browsed through half of its pages.
    private fun notifyPageBrowsed(leafletPagerIndex: Int) {
        // Example: with pageCount 7 the threshold is 3.5, so page number 4 triggers the report and
        // page 3 does not. The flag is set right after tracking, so later page changes skip the
        // check.
        if (!browsedThroughHalfSent
            && leaflet.getPageNumber(leafletPagerIndex) >= leaflet.pageCount / 2.0
        ) {
            analyticsManager.trackLeafletOpened(leaflet)
            saveBrowsedThroughHalfSent(true)
        }
    }

    /**
     * Precondition: selectedId must match one of the loaded lists, because first throws
     * NoSuchElementException when nothing matches.
     */
    private fun showShoppingListSetup(
        shoppingListState: ShoppingListInteractor.ShoppingListState.ShoppingListLoaded
    ) {
        val allShoppingLists = shoppingListState.shoppingLists
        val selectedShoppingList = shoppingListState.shoppingLists.first {
            it.id == shoppingListState.selectedId
        }

        mutableUiEvents.setValue(
            UiEvent.SetupShoppingList(
                shoppingLists = allShoppingLists,
                selectedShoppingList = selectedShoppingList
            )
        )
    }

    /**
     * Shows the FAB only if shopping lists are enabled in settings, the leaflet allows them, the
     * store FAB is hidden and the current page allows it. Example: updateShoppingListFab(true)
     * passes canShowOnPage false and isStoreFabVisible true, so the result is false whatever the
     * settings.
     */
    private fun canShowShoppingListFab(canShowOnPage: Boolean, isStoreFabVisible: Boolean): Boolean {
        with(settingsModule) {
            return isShoppingListEnabled() && !leaflet.isNotAllowShoppingList
                    && !isStoreFabVisible && canShowOnPage
        }
    }

    /**
     * Writes SavedStateHandle first and then the field, so both sources agree after the call.
     */
    private fun saveBrowsedThroughHalfSent(sent: Boolean) {
        savedStateHandle[BROWSED_THROUGH_HALF_SENT_KEY] = sent
        this.browsedThroughHalfSent = sent
    }

    /**
     * Runs on the background dispatcher because it reads the latest store locations result. The
     * option is shown only when the resource flag is true, the result is a Success, and its map
     * contains this leaflet's storeId. Example: map keys {"s1"} with storeId "s2" gives false.
     */
    private fun checkStatusButtonsVisibility() {
        viewModelScope.launch(dispatchersProvider.background()) {
            var isNearbyStoresOptionVisible: Boolean
            val latestTallerio = getStoreLocationsDictionaryInteractor.latest
            isNearbyStoresOptionVisible =
                resources.getBoolean(R.bool.d) && latestTallerio is Result.Success<*>
            if (isNearbyStoresOptionVisible) {
                val storeId = leaflet.storeId
                isNearbyStoresOptionVisible =
                    ((latestTallerio as Result.Success<*>).value as Map<*, *>).containsKey(storeId)
            }
            // Saving follows the same rule: only regular tallerio can be saved.
            val isSaveVisible = leaflet !is SearchResultsLeaflet && leaflet !is ShoppingListLeaflet
            mutableUiState.update {
                it.copy(
                    isNearbyStoresOptionVisible = isNearbyStoresOptionVisible,
                    isSaveVisible = isSaveVisible
                )
            }
        }
    }


    /**
     * Undoes the isArticlesOnPageVisible flag that toggleShowArticlesFab sets.
     */
    fun resetUiState() {
        mutableUiState.update {
            it.copy(isArticlesOnPageVisible = false)
        }
    }

    fun selectShoppingList(shoppingList: ShoppingList) {
        shoppingListInteractor.selectShoppingList(shoppingList)
    }

    /**
     * The page number is taken before the switch to io, and the page image URL is taken after the
     * invalidation finishes, so the bottom sheet opens only once the article list has been
     * invalidated.
     */
    fun onArticlesClicked(leafletPagerIndex: Int) {
        viewModelScope.launch {
            val page: Int = leaflet.getPageNumber(leafletPagerIndex)
            withContext(dispatchersProvider.io()) {
                getArticleListInteractor.invalidate(leaflet.id)
            }
            val pageUrl: String = leaflet.getPageImage(leafletPagerIndex)
            mutableUiEvents.setValue(UiEvent.OpenArticlesBottomSheet(page, pageUrl))
        }
    }

    /**
     * Once the pending item is cancelled, the page is treated as allowing the FAB again, so it
     * depends only on settings, the leaflet and the stored store FAB flag.
     */
    fun onCancelShoppingListCurrentItem() {
        viewModelScope.launch {
            shoppingListInteractor.cancelCurrentItem()
            mutableUiEvents.setValue(UiEvent.HideShoppingListUi)

            mutableUiState.update {
                it.copy(isShoppingListFabVisible = canShowShoppingListFab(true, it.isNearestStoresContainerVisible))
            }
        }
    }

    /**
     * Uses the page value stored by onPageChanged for both page arguments. When createItemAt
     * returns null, no creation UI is shown and the FAB is left unchanged.
     */
    fun onCreateShoppingListItem(
        touchX: Int,
        touchY: Int,
        imageUrl: String,
        bitmapWidth: Int,
        bitmapHeight: Int
    ) {
        viewModelScope.launch {
            val leafletPage = mutableUiState.value.leafletPagerIndex
            shoppingListInteractor.createItemAt(
                touchX.toFloat(), touchY.toFloat(), imageUrl, leafletPage, leafletPage,
                false, bitmapWidth, bitmapHeight
            )?.let { placeholderItemName ->
                mutableUiEvents.setValue(UiEvent.ShowShoppingListItemCreationUi(placeholderItemName))
                // The FAB is hidden while the item-creation UI is open; cancel, save or remove
                // later passes true again.
                mutableUiState.update {
                    it.copy(isShoppingListFabVisible = canShowShoppingListFab(false, it.isNearestStoresContainerVisible))
                }
            }
        }
    }

    /**
     * Always reports the click as handled after toggling the item's done state.
     */
    override fun onSelectionClick(clickedItem: LeafletSelection): Boolean {
        shoppingListInteractor.toggleItemDone(clickedItem)
        return true
    }

    /**
     * A null item is rejected without calling the interactor; otherwise the move is allowed only
     * if updateCurrentItem accepts it.
     */
    override fun canMove(changedItem: LeafletSelection?, x: Int, y: Int): Boolean {
        return changedItem != null && shoppingListInteractor.updateCurrentItem(changedItem)
    }

    override fun onSelectionLongClick(removedItem: LeafletSelection?) {
        removedItem?.let { mutableUiEvents.setValue(UiEvent.ShowShoppingListRemoveItemDialog(it)) }
    }

    fun clearToolbarFlags() {
        mutableUiState.update {
            it.copy(isMenuOpened = false)
        }
    }

    /**
     * Stores the store FAB flag that the other FAB recomputations read back as
     * isNearestStoresContainerVisible. The two FABs are never shown together.
     */
    fun updateShoppingListFab(isStoreFabVisible: Boolean) {
        mutableUiState.update {
            it.copy(
                isShoppingListFabVisible = canShowShoppingListFab(
                    !isStoreFabVisible, isStoreFabVisible
                ),
                isNearestStoresContainerVisible = isStoreFabVisible
            )
        }
    }

    /**
     * The analytics calls run synchronously, while the store statistics write runs in a coroutine,
     * only when storeId is non-null.
     */
    fun onNormalLeafletOpened(
        storeId: String?,
        storeVisibleName: String
    ) {
        viewModelScope.launch {
            storeId?.let {
                storesStatisticsRepository.onLeafletPageOfStoreOpened(it, storeVisibleName)
            }
        }
        analyticsManager.resetPreferences()
        analyticsManager.onLeafletOpened()
    }

    fun onSaveLeafletRequested() {
        mutableUiState.update {
            it.copy(isMenuOpened = true)
        }
        mutableUiEvents.setValue(UiEvent.OpenMenu)
    }

    /**
     * Cancels any pending shopping list item before the new page is shown. The FAB is blocked on
     * recommendation pages, on ad companion inserts, and whenever the leaflet has an insert at
     * position leafletPagerIndex + 1.
     */
    fun onPageChanged(
        leafletPagerIndex: Int,
        isRecommendation: Boolean,
        isAdCompanionInsert: Boolean
    ) {
        viewModelScope.launch {
            shoppingListInteractor.cancelCurrentItem()
            mutableUiEvents.setValue(UiEvent.HideShoppingListUi)

            mutableUiState.update {
                val canShowOnPage = !isRecommendation && !isAdCompanionInsert
                        && !leaflet.hasInsertAt(leafletPagerIndex + 1)
                it.copy(
                    leafletPagerIndex = leaflet.getPageNumber(leafletPagerIndex),
                    toolbarMode = when {
                        isRecommendation -> ToolbarMode.RECOMMENDATION
                        leaflet.hasInsertAt(leafletPagerIndex + 1)
                                || isAdCompanionInsert -> ToolbarMode.HIDDEN
                        else -> ToolbarMode.DEFAULT
                    },
                    isShoppingListFabVisible = canShowShoppingListFab(
                        canShowOnPage, it.isNearestStoresContainerVisible
                    )
                )
            }
            // Receives the raw pager index, because notifyPageBrowsed does its own conversion to a
            // page number.
            notifyPageBrowsed(leafletPagerIndex)
        }
    }

    /**
     * Same statistics write as onNormalLeafletOpened, but without the analytics resets.
     */
    fun recordStoreVisit(storeId: String?, storeVisibleName: String) {
        storeId?.let {
            viewModelScope.launch {
                storesStatisticsRepository.onLeafletPageOfStoreOpened(
                    storeId,
                    storeVisibleName
                )
            }
        }
    }

    /**
     * Product analytics are sent only when the interactor returns a saved selection. The hide and
     * snackbar events and the FAB reset happen even when it returns null.
     */
    fun saveShoppingItemWithName(name: String, leafletPage: Int) {
        viewModelScope.launch {
            val savedSelection =
                shoppingListInteractor.saveCurrentItemWithProvidedName(name)
            if (savedSelection != null) {
                AppAnalytics.trackProductAddedFromLeaflet(leaflet, leafletPage, name, savedSelection)
            }
            mutableUiEvents.setValue(UiEvent.HideShoppingListUi)
            mutableUiEvents.setValue(UiEvent.ShowShoppingListSavedSnackBar)

            mutableUiState.update {
                it.copy(isShoppingListFabVisible = canShowShoppingListFab(true, it.isNearestStoresContainerVisible))
            }
        }
    }


    fun requestSaveLeaflet() {
        mutableUiEvents.setValue(UiEvent.SaveLeaflet)
    }

    fun requestShareLeaflet() {
        mutableUiEvents.setValue(UiEvent.ShareLeaflet)
    }

    /**
     * The deletion is tracked before the coroutine removes the item, so it is recorded even if the
     * removal does not complete.
     */
    fun onShoppingListItemRemoveConfirmed(leafletSelection: LeafletSelection) {
        AppAnalytics.trackProductDeletedInLeaflet(leafletSelection)
        viewModelScope.launch {
            shoppingListInteractor.itemRemoveConfirmed(leafletSelection)
            mutableUiEvents.setValue(UiEvent.HideShoppingListUi)

            mutableUiState.update {
                it.copy(isShoppingListFabVisible = canShowShoppingListFab(true, it.isNearestStoresContainerVisible))
            }
        }
    }

    /**
     * Only a Boolean true blocks scrolling; null or any other value gives false.
     */
    override fun onImageStateChanged(shouldBlockScrolling: Any?) {
        mutableUiEvents.setValue(UiEvent.ShouldBlockViewPagerScrolling(shouldBlockScrolling == true))
    }

    /**
     * Always marks articles as visible on the page while flipping the FAB flag. Calling it twice
     * hides the FAB but keeps isArticlesOnPageVisible true.
     */
    fun toggleShowArticlesFab() {
        mutableUiState.update {
            it.copy(
                isArticlesOnPageVisible = true, isShowArticlesFabVisible = !it.isShowArticlesFabVisible
            )
        }
    }

    /**
     * Unlike onCreateShoppingListItem, passes the raw page plus its converted page number to
     * createItemAt.
     */
    override fun onCreateSelection(
        x: Float,
        y: Float,
        imageIdentifier: String,
        page: Int,
        startedFromLeaflet: Boolean,
        bitmapWidth: Int,
        bitmapHeight: Int
    ) {
        viewModelScope.launch {
            val leafletPage: Int = leaflet.getPageNumber(page)
            shoppingListInteractor.createItemAt(
                x, y, imageIdentifier, page, leafletPage,
                startedFromLeaflet, bitmapWidth, bitmapHeight
            )?.let { placeholderItemName ->
                mutableUiEvents.setValue(UiEvent.ShowShoppingListItemCreationUi(placeholderItemName))
                mutableUiState.update {
                    it.copy(isShoppingListFabVisible = canShowShoppingListFab(false, it.isNearestStoresContainerVisible))
                }
            }
        }
    }

    /**
     * The subscription is null for search-results and shopping-list leaflets, hence the safe call.
     */
    override fun onCleared() {
        shoppingListInteractor.refresh()
        disposable?.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * SavedStateHandle key for the half-browsed flag, read at construction and written by
         * saveBrowsedThroughHalfSent.
         */
        private const val BROWSED_THROUGH_HALF_SENT_KEY =
            "KEY_IS_LEAFLET_BROWSED_THROUGH_HALF_SENT"
    }
}
