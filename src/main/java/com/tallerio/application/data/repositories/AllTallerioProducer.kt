/*
 * Turns the module's tallerioChanged observable into a producer of leaflet results. It sends an
 * in-progress state, then registers an observer and asks the module to refresh. After that, each
 * later change becomes either a success with the module's current tallerio or an error.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.Observer2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Result<List<Leaflet>>>.observeAllTallerio(repository: LeafletRepository) {
    trySend(Result.InProgress)

    // A value already present when observing starts is delivered at once and is skipped.
    var skipInitial = repository.tallerioModule.tallerioChanged.value != null

    val observer = object : Observer2<Boolean> {
        override fun onChanged(value: Boolean) {
            if (skipInitial) {
                skipInitial = false
            } else {
                if (value) {
                    trySend(Result.Success(repository.tallerioModule.tallerio))
                } else {
                    trySend(Result.Error(RefreshTallerioException()))
                }
            }
        }
    }

    repository.tallerioModule.tallerioChanged.observeForever(observer)
    // Refresh comes after the observer is registered, so a change it reports can still be seen.
    repository.tallerioModule.refresh()

    // Keeps the producer suspended until the channel closes, then unregisters the observer.
    awaitClose {
        repository.tallerioModule.tallerioChanged.removeObserver(observer)
    }
}
