/*
 * Turns the repository's store stream into reel bubbles on the IO dispatcher. Each successful
 * store list is narrowed to the store IDs set in settings, and each store with at least one newly
 * started tallerio becomes a bubble carrying that count. Results other than success are dropped
 * before mapping, and bubbles are numbered only after empty stores are removed.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.ReelBubble
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class GetReelBubblesInteractor @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val leafletRepository: LeafletRepository,
    private val settingsModule: SettingsModule
) :
    MutableInteractor<Unit, List<ReelBubble>>() {

    override val dispatcher: CoroutineDispatcher
        get() = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<List<ReelBubble>> =
        leafletRepository.observeStores().filter { it is Result.Success }.map {
            // The cast holds because the filter above passes only Result.Success values.
            val stores = (it as Result.Success<List<Store>>).value
            // The IDs are read again on each emission, so a settings change takes effect at the
            // next store update.
            val storeIds = settingsModule.getReelsStoreIds()
            stores.asSequence().filter { storeIds.contains(it.storeId) }.mapNotNull {
                // Only newly started tallerio count; a store with none yields no bubble.
                val newTallerioCount = it.tallerioList.filter { it.isNewlyStarted }.size
                if (newTallerioCount > 0) {
                    ReelBubble(
                        it.visibleName,
                        it.visibleName,
                        it.logoUrl,
                        newTallerioCount
                    )
                } else {
                    // Returning null removes the store through mapNotNull, so positions stay
                    // contiguous: stores with 2, 0 and 1 new tallerio give bubbles at positions 0
                    // and 1.
                    null
                }
            }.toList().mapIndexed { position, bubble -> bubble.copy(position = position) }
        }
}
