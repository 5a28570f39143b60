/*
 * Builds leaflet reels for stores that are set for reels and have newly started tallerio. The
 * class is scoped to the activity-retained component and hands that lifecycle, wrapped in
 * LifecycleScopeObserver, to CachedInteractor. The flow waits for the first successful store list,
 * filters it, and maps each store to a LeafletReel whose data holds only its newly started
 * tallerio. Any exception in that work is caught by runCatching and emitted as a failed
 * kotlin.Result, so each collection gets exactly one value.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.CachedInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.model.Reel
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.LifecycleScopeObserver
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

@ActivityRetainedScoped
class GetReelsInteractor @Inject constructor(
    activityRetainedLifecycle: ActivityRetainedLifecycle,
    private val dispatchersProvider: DispatchersProvider,
    private val leafletRepository: LeafletRepository,
    private val settingsModule: SettingsModule
) :
    CachedInteractor<Unit, kotlin.Result<List<Reel<*>>>>(
        LifecycleScopeObserver(
            activityRetainedLifecycle
        )
    ) {

    override val dispatcher: CoroutineDispatcher
        get() = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<kotlin.Result<List<Reel<*>>>> = flow {
        // A thrown exception, including the NullPointerException from a null storeId below,
        // becomes a failure value here instead of escaping the flow.
        runCatching {
            // first suspends until a Result.Success arrives and then stops collecting, so later
            // store updates do not produce new reels in this run.
            val stores = leafletRepository.observeStores()
                .first { it is Result.Success }
                .let { it as Result.Success<List<Store>> }
                .value
            // Settings are read once per run, after the stores have arrived.
            val storeIds = settingsModule.getReelsStoreIds()
            stores
                .asSequence()
                .filter { storeIds.contains(it.storeId) }
                .filter { it.tallerioList.any { it.isNewlyStarted } }
                .map {
                    // Only stores with newly started tallerio reach here, so data is never empty.
                    Reel.LeafletReel(
                        it.visibleName,
                        it.storeId!!,
                        it.visibleName,
                        it.logoUrl,
                        data = it.tallerioList.filter { it.isNewlyStarted }.map {
                            // Each entry uses the tallerio's first page image, index 0, and an
                            // empty string when additionalInfo1 is null.
                            Reel.LeafletReel.Data(
                                it.id,
                                it.getPageImageUrl(0),
                                it.additionalInfo1 ?: ""
                            )
                        }
                    )
                }
                .toList()
        }.let { emit(it) }
    }
}
