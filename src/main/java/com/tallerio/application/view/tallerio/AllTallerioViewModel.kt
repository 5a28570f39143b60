/*
 * Loads leaflets from one of four sources, chosen by saved-state arguments, groups them through
 * one shared mapper into a Result-wrapped ImmutableListMultimap, and publishes the groups to
 * groupedTallerio. RxJava sources subscribe on the background scheduler and deliver on main, while
 * the store source is collected as flows in viewModelScope. A shared-preferences listener is
 * registered in init and unregistered in onCleared, which also disposes the Rx subscriptions.
 * Click handlers post navigation events, and the store and category paths expect a non-null source
 * id.
 */
package com.tallerio.application.view.tallerio

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import com.google.common.collect.ImmutableListMultimap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tallerio.application.R
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.GetTallerioWithDistanceToNearestStoreInteractor
import com.tallerio.application.data.interactors.GetStoreLocationsDictionaryInteractor
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.LocalizationRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Category
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase
import com.cyvodex.ad.AdLogger
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.cyvodex.ad.HiddenStoresModule
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.InspirationItem
import com.cyvodex.ad.LeafletListToGroupedTallerioMapper
import io.reactivex.rxjava3.functions.Function
import com.cyvodex.ad.SchedulersProvider
import com.cyvodex.ad.StateLiveData
import com.cyvodex.ad.SingleLiveEvent
import androidx.lifecycle.viewModelScope
import java.security.InvalidParameterException
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asObservable

@HiltViewModel
class AllTallerioViewModel @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val schedulersProvider: SchedulersProvider,
    private val leafletListToGroupedTallerioMapper: LeafletListToGroupedTallerioMapper,
    private val settingsModule: SettingsModule,
    private val refreshDataUseCase: RefreshDataUseCase,
    savedStateHandle: SavedStateHandle,
    hiddenStoresModule: HiddenStoresModule,
    private val getTallerioWithDistanceToNearestStoreInteractor: GetTallerioWithDistanceToNearestStoreInteractor,
    private val localizationRepository: LocalizationRepository,
    private val resources: Resources,
    private val getStoreLocationsDictionaryInteractor: GetStoreLocationsDictionaryInteractor,
) : ViewModel() {

    /**
     * Written only by the load path that the data source selects; InProgress and Error results
     * pass through the mapper to observers unchanged.
     */
    val groupedTallerio = StateLiveData<Result<ImmutableListMultimap<String, Leaflet>>>()
    /**
     * Set only by the preference listener, so observers get nothing here until one of the two
     * watched preferences changes.
     */
    val listTypeState = SingleLiveEvent<SettingsModuleBase.ListType>()
    val navigationEvents = SingleLiveEvent<TallerioDestination>()

    val storeState = StateLiveData<Store>()
    val categoryState = StateLiveData<Category>()
    val storeInfoState = StateLiveData<StoreInfo>()
    /**
     * Starts false because the combine in observeStoreTallerio reads this value back as the
     * previous state.
     */
    val showStoreLocationsButton = StateLiveData<Boolean>(false)

    /**
     * A missing argument falls back to ALL, which needs no source id.
     */
    private val dataSource: DataSource =
        savedStateHandle[DATA_SOURCE_KEY] ?: DataSource.ALL
    /**
     * May be null for ALL and CLOSE_TO_ME; the store and category paths use !!, so a missing id
     * there throws NullPointerException.
     */
    private val sourceId: String? = savedStateHandle[DATA_SOURCE_ID_KEY]

    private val disposables = CompositeDisposable()
    private val groupMapper = LeafletGroupMapper()

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
     * lambda passed inline could be collected. Both keys trigger the same re-read, and every other
     * key is ignored.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "pref_list_type" -> listTypeState.value = settingsModule.getListType()
                "pref_show_page_number_key" -> listTypeState.value = settingsModule.getListType()
            }
        }

    val hiddenStoreIds = hiddenStoresModule.hiddenStoresLiveData

    /**
     * The listener is registered before loading starts; both steps run once per view model
     * instance.
     */
    init {
        registerPreferenceListener()
        loadTallerio()
    }

    private fun loadCloseToMeTallerio() {
        // Triggers the interactor first and then reads its output through observe(), so results
        // come from the observed stream and not from this call.
        getTallerioWithDistanceToNearestStoreInteractor.execute(Unit)
        disposables.add(
            getTallerioWithDistanceToNearestStoreInteractor.observe().asObservable()
                .subscribeOn(schedulersProvider.background())
                .map(groupMapper)
                .observeOn(schedulersProvider.main())
                .subscribe({
                    groupedTallerio.value = it
                }, { AdLogger.e(it) })
        )
    }

    /**
     * Store tallerio, store header info and the store-locations button flag are collected as separate
     * flows in the view model's coroutine scope.
     */
    private fun observeStoreTallerio() {

        // The !! throws when no store id was passed; after it, Kotlin smart-casts sourceId to
        // non-null for the later getStore calls.
        val storeTallerioFlow = leafletRepository.getStoreTallerio(sourceId!!)


        // run only supplies viewModelScope as the scope for launchIn; the three collections run
        // concurrently and are cancelled when the scope is cleared.
        viewModelScope.run {
            storeTallerioFlow
                .map { groupMapper.apply(it) }
                .onEach {
                    // viewModelScope runs on the main dispatcher, so the synchronous setValue is
                    // allowed here.
                    groupedTallerio.setValue(it)
                }.launchIn(this)

            // getStore is called again below, giving a separate flow; this one skips every
            // non-Success emission, so header state changes only once a store has loaded.
            leafletRepository.getStore(sourceId)
                .filterIsInstance<Result.Success<Store>>()
                .onEach { result ->
                    result.value.let { store ->
                        storeState.setValue(store)
                        storeInfoState.setValue(StoreInfo(store.usableName, store.logoUrl))
                    }
                }.launchIn(this)

            // The button flag reads its own previous value. While the store or the location
            // dictionary is still loading, it stays true only if it was already true, so a reload
            // does not make it flicker off. Once both have loaded, it is true only if the
            // dictionary has an entry for this store's id. It is always false when the
            // show_store_locations resource is off.
            combine(
                leafletRepository.getStore(sourceId),
                getStoreLocationsDictionaryInteractor.results,
                ::Pair
            ).onEach { (storeResult, dictResult) ->
                val wasShown = showStoreLocationsButton.getValue() ?: false
                // Without the wasShown term, every loading emission would show the
                // button before it is known whether this store has locations.
                val onLoading =
                    (storeResult is Result.InProgress || dictResult is Result.InProgress) && wasShown
                // For example, store Success with storeId "42" and a dictionary holding key "42"
                // gives true; if the dictionary lacks "42", the button is hidden even when it was
                // shown before.
                val loaded =
                    (storeResult is Result.Success && dictResult is Result.Success && dictResult.value.containsKey(
                        storeResult.value.storeId
                    ))

                showStoreLocationsButton.setValue(
                    resources.getBoolean(R.bool.show_store_locations) && (onLoading || loaded)
                )


            }.launchIn(this)
        }


    }

    private fun registerPreferenceListener() {
        settingsModule.getManagerPreferences()
            .registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Exhaustive over the four DataSource values, so adding a value forces a branch here and in
     * onLeafletGroupClicked.
     */
    private fun loadTallerio() {
        when (dataSource) {
            DataSource.ALL -> {
                loadAllTallerio()
            }
            DataSource.CLOSE_TO_ME -> {
                loadCloseToMeTallerio()
            }
            DataSource.CATEGORIES -> {
                loadCategoryTallerio()
            }
            DataSource.STORES -> {
                observeStoreTallerio()
            }

        }
    }

    private fun loadAllTallerio() {
        disposables.add(
            leafletRepository.getTallerio().asObservable()
                .subscribeOn(schedulersProvider.background())
                .map(groupMapper)
                .observeOn(schedulersProvider.main())
                .subscribe({
                    groupedTallerio.setValue(it)
                }, { AdLogger.e(it) })
        )
    }

    /**
     * Leaflets and the category header are two independent subscriptions; an error in one does not
     * stop the other.
     */
    private fun loadCategoryTallerio() {
        disposables.add(
            leafletRepository.getCategoryTallerioRx(sourceId!!)
                .subscribeOn(schedulersProvider.background())
                .map(groupMapper)
                .observeOn(schedulersProvider.main())
                .subscribe({
                    groupedTallerio.value = it
                }, { AdLogger.e(it) })
        )

        disposables.add(
            leafletRepository.getCategoryRx(sourceId)
                .subscribeOn(schedulersProvider.background())
                .ofType(Result.Success::class.java)
                .observeOn(schedulersProvider.main())
                .subscribe({
                    // ofType with a raw class loses the generic type, hence the cast; a null
                    // category leaves categoryState unchanged.
                    val category = it.value as Category?
                    if (category != null) {
                        categoryState.value = category
                    }
                }, { AdLogger.e(it) })
        )
    }

    /**
     * ALL, CLOSE_TO_ME and CATEGORIES all open the same "FromAll" destination; only STORES passes
     * the store id. postValue delivers on the main thread later, so it may be called from any
     * thread.
     */
    fun onLeafletGroupClicked(groupId: String) {
        when (dataSource) {
            DataSource.ALL -> {
                navigationEvents.postValue(TallerioDestination.OpenGroupedTallerioFromAll(groupId))
            }
            DataSource.CLOSE_TO_ME -> {
                navigationEvents.postValue(TallerioDestination.OpenGroupedTallerioFromAll(groupId))
            }
            DataSource.CATEGORIES -> {
                navigationEvents.postValue(TallerioDestination.OpenGroupedTallerioFromAll(groupId))
            }
            DataSource.STORES -> {
                navigationEvents.postValue(
                    TallerioDestination.OpenGroupedTallerioFromStore(groupId, sourceId!!)
                )
            }
        }
    }

    /**
     * Serves both as an Rx Function in map() and as a plain call through apply() in the flow path.
     * Any Result that is neither Success nor Error becomes the shared InProgress instance.
     */
    private inner class LeafletGroupMapper : Function<Result<List<Leaflet>>, Result<ImmutableListMultimap<String, Leaflet>>> {
        override fun apply(listResult: Result<List<Leaflet>>): Result<ImmutableListMultimap<String, Leaflet>> =
            when (listResult) {
                is Result.Success -> {
                    Result.Success(leafletListToGroupedTallerioMapper.map(listResult.value))
                }
                is Result.Error -> {
                    Result.Error(listResult.error)
                }
                else -> {
                    Result.InProgress.instance
                }
            }
    }

    /**
     * Both store actions need sourceId and throw if this view model was opened without one.
     */
    fun onClosestStoresClicked() {
        navigationEvents.postValue(
            TallerioDestination.OpenClosestStores(sourceId!!)
        )
    }

    fun onStoreLocationsClicked() {
        navigationEvents.postValue(
            TallerioDestination.OpenStoreLocationsMap(sourceId!!)
        )
    }

    /**
     * Only delegates; this method does not change any state held here.
     */
    fun refreshData() {
        refreshDataUseCase.refresh()
    }

    /**
     * The Rx subscriptions are disposed and the listener removed before super.onCleared(); the
     * flow collections end with viewModelScope.
     */
    override fun onCleared() {
        disposables.dispose()
        settingsModule.getManagerPreferences()
            .unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onCleared()
    }

    /**
     * Recomputed on every access, so each read queries settings again and can record a new
     * Crashlytics exception. A null section or position 0 returns null silently; a nonzero
     * position with articles returns an item; a nonzero position with a null or empty list reports
     * and returns null. For example, position 3 with an empty list is reported.
     */
    val inspirationsSection: InspirationItem? get() {
        val section = settingsModule.getFeaturedArticlesSection()
        val articles = settingsModule.getFeaturedArticles()

        val sectionInfoIsSet =
            section != null && section.position != 0 &&
                    articles != null && articles.isNotEmpty()
        val sectionInfoIsOff =
            section != null && section.position != 0 &&
                    (articles == null || articles.isEmpty())

        if (sectionInfoIsSet)
            return InspirationItem(section!!, articles!!)
        else if (sectionInfoIsOff) {
            val e = InvalidParameterException("Inspirations section info is set but there are no articles to show")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return null
    }

    companion object {

        /**
         * Keys this view model reads from SavedStateHandle for the data source and its id.
         */
        const val DATA_SOURCE_KEY = "dataSource"
        const val DATA_SOURCE_ID_KEY = "dataSourceId"
    }

    /**
     * Built from the store's usableName and logoUrl each time the store flow emits Success.
     */
    class StoreInfo(val storeUsableName: String, val storeImageUrl: String)

}
