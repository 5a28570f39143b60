package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Category
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import com.cyvodex.ad.TallerioModule
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext

@Singleton
class LeafletRepository @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    internal val tallerioModule: TallerioModule
) {

    private val scope: CoroutineScope = MainScope()

    // Not seeded: tallerio are loaded only once refreshTallerio() has been called.
    private val tallerioRefreshTrigger = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Each refresh cancels the previous observeTallerio() collection and starts a new one. The
     * latest result is shared with replay 1, so late collectors get it at once.
     */
    val tallerioState: SharedFlow<Result<List<Leaflet>>> = tallerioRefreshTrigger.flatMapLatest {
        tallerioModule.observeTallerio()
    }.shareIn(scope, SharingStarted.Eagerly, 1)
    private val tallerio: Flow<Result<List<Leaflet>>> = tallerioState.map { result -> VisibleSharedTallerioFilter(result).filterVisible() }

    // Seeded so that stores are emitted on the first collection.
    private val storesRefreshTrigger = MutableSharedFlow<Unit>(replay = 1).apply {
        // A replay-1 flow with no subscribers stores this value. The first collector of
        // observeStores() therefore starts without calling refreshStores().
        tryEmit(Unit)
    }

    private val favouriteStoresRefreshTrigger = MutableSharedFlow<Unit>(replay = 1).apply {
        tryEmit(Unit)
    }

    // Items the ad companion added to a shopping list, each with the leaflet open in the viewer then.
    private val companionItems =
        MutableSharedFlow<Pair<Leaflet, com.tallerio.application.AdCompanionManager.ItemFromAddAddedResult>>(extraBufferCapacity = 16)

    fun handleCompanion(leaflet: Leaflet, addedItem: com.tallerio.application.AdCompanionManager.ItemFromAddAddedResult) {
        companionItems.tryEmit(leaflet to addedItem)
    }

    fun observeCompanionItems(leaflet: Leaflet): Flow<com.tallerio.application.AdCompanionManager.ItemFromAddAddedResult> =
        companionItems.filter { it.first == leaflet }.map { it.second }

    internal suspend fun fetchVisibleStores(
        visibleStores: List<Category>
    ): List<Category> = withContext(dispatchersProvider.io()) {
        // Categories with no visible tallerio are dropped.
        visibleStores.filter { it.visibleTallerio.isNotEmpty() }
    }

    private suspend fun fetchAllStores(
        allStores: List<Store>
    ): List<Store> = withContext(dispatchersProvider.io()) {
        // Returns a copy without the hidden stores, so later changes to storesById do not alter an emitted list.
        allStores.filter { !it.isHidden }
    }

    private suspend fun fetchFavouriteStores(
        allStores: List<Store>
    ): List<Store> = withContext(dispatchersProvider.io()) {
        allStores.filter { it.isFavourite }
    }

    /**
     * Ids that tallerioModule cannot resolve are skipped. Input order and duplicates are kept, so
     * an unknown-only list gives an empty result.
     */
    private fun resolveTallerio(
        tallerioIds: List<String>
    ): List<Leaflet> {
        return buildList {
            tallerioIds.forEach {
                this@LeafletRepository.tallerioModule.getLeaflet(it)?.let {
                    add(it)
                }
            }
        }
    }
    fun refreshStores() {
        storesRefreshTrigger.tryEmit(Unit)
    }

    fun refreshFavouriteStores() {
        favouriteStoresRefreshTrigger.tryEmit(Unit)
    }

    fun refreshTallerio() {
        tallerioRefreshTrigger.tryEmit(Unit)
    }

    /**
     * The leaflet list is used only as a readiness gate, and stores are read from tallerioModule.
     * Success(null) means no store has this id.
     */
    fun findStore(
        storeId: String
    ): Flow<Result<Store?>> = tallerio.mapLatest { tallerio ->
        when (tallerio) {
            is Result.InProgress -> Result.InProgress
            is Result.Error -> Result.Error(tallerio.error)
            is Result.Success -> Result.Success(
                this.tallerioModule.storesById.values.firstOrNull { it.storeId == storeId }
            )
        }
    }

    /**
     * A refresh restarts the inner collection. Since tallerio replays its latest result,
     * storesById is read again without reloading tallerio.
     */
    fun observeStores(): Flow<Result<List<Store>>> = storesRefreshTrigger.flatMapLatest {
        tallerio.map { tallerio ->
            when (tallerio) {
                is Result.InProgress -> Result.InProgress
                is Result.Error -> Result.Error(tallerio.error)
                is Result.Success -> Result.Success(fetchAllStores(tallerioModule.storesById.values.toList()))
            }
        }
    }

    fun observeFavouriteStores(): Flow<Result<List<Store>>> = favouriteStoresRefreshTrigger.flatMapLatest {
        tallerio.map { tallerio ->
            when (tallerio) {
                is Result.InProgress -> Result.InProgress
                is Result.Error -> Result.Error(tallerio.error)
                is Result.Success -> Result.Success(fetchFavouriteStores(tallerioModule.storesById.values.toList()))
            }
        }
    }

    /**
     * InProgress and Error pass through unchanged. Only a Success is narrowed to this group.
     */
    fun getGroupedTallerio(groupId: String): Flow<Result<List<Leaflet>>> = tallerio.mapLatest { tallerio ->
            withContext(
                dispatchersProvider.io()
            ) {
                if (tallerio is Result.Success) {
                    Result.Success(tallerio.value.filter { it.groupId == groupId })
                } else {
                    tallerio
                }
            }
        }

    /**
     * Waits for the first successful load and then searches it. Because tallerioState replays its
     * latest value, a cached Success answers at once. A shared flow never completes, so null means
     * only that no leaflet has this id. Until refreshTallerio() is called, this suspends.
     */
    suspend fun getLeafletById(leafletId: String): Leaflet? =
        tallerioState.filterIsInstance<Result.Success<List<Leaflet>>>().firstOrNull()
            ?.value
            ?.firstOrNull { leaflet -> leaflet.id == leafletId }

    /**
     * The lookup runs again on each subscription, not at call time.
     */
    fun getTallerio(tallerioIds: List<String>): Maybe<List<Leaflet>> = Maybe.fromCallable { this.resolveTallerio(tallerioIds) }

    /**
     * storesById is re-read on every upstream emission, so a refresh yields the store's current
     * state.
     */
    fun getStore(storeUsableName: String): Flow<Result<Store>> = tallerio.mapLatest { tallerio ->
        when (tallerio) {
            is Result.InProgress -> Result.InProgress
            is Result.Error -> Result.Error(tallerio.error)
            is Result.Success -> Result.Success(this.tallerioModule.getStore(storeUsableName))
        }
    }

    fun getStoreGroupedTallerio(
        groupId: String,
        storeUsableName: String
    ):
        Flow<Result<List<Leaflet>>> = tallerio.mapLatest { tallerio ->
            withContext(dispatchersProvider.io()) {
                if (tallerio is Result.Success) {
                    Result.Success(
                        this@LeafletRepository.tallerioModule.getStore(storeUsableName).visibleTallerio
                            .filter { it.groupId == groupId }
                    )
                } else {
                    tallerio
                }
            }
        }

    fun getStoreTallerio(storeUsableName: String): Flow<Result<List<Leaflet>>> = tallerio.mapLatest { tallerio ->
        if (tallerio is Result.Success) Result.Success(this.tallerioModule.getStore(storeUsableName).visibleTallerio) else tallerio
    }

    val tallerioRx: Single<Result<List<Leaflet>>> get() = rxSingle { tallerio.first() }

    fun getTallerio(): Flow<Result<List<Leaflet>>> = this.tallerio

    fun observeCategories(): Flow<Result<List<Category>>> = this.tallerio.map { tallerio ->
        when (tallerio) {
            is Result.InProgress -> Result.InProgress
            is Result.Error -> Result.Error(tallerio.error)
            is Result.Success -> Result.Success(fetchVisibleStores(tallerioModule.categories.values.toList()))
        }
    }

    /**
     * Exposes the same shared instance, not a new subscription.
     */
    val tallerioState2: SharedFlow<Result<List<Leaflet>>> get() = this.tallerioState

    fun getCategory(categoryUsableName: String) = tallerio.mapLatest { tallerio ->
        if (tallerio is Result.Success) Result.Success(this.tallerioModule.getCategory(categoryUsableName)) else tallerio
    }

    fun getCategoryRx(categoryUsableName: String) = rxSingle { getCategory(categoryUsableName).first() }

    fun getCategoryTallerio(categoryUsableName: String) = tallerio.mapLatest { tallerio ->
        if (tallerio is Result.Success) Result.Success(this.tallerioModule.getCategory(categoryUsableName).visibleTallerio) else tallerio
    }

    fun getCategoryTallerioRx(categoryUsableName: String) = rxSingle { getCategoryTallerio(categoryUsableName).first() }
}
