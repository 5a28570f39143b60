/*
 * Maps every downloaded document to an entity, then hands each one to the repository in list
 * order, so an empty list saves nothing.
 */
package com.tallerio.application.data.repositories

import com.cyvodex.ad.CoroutineWorkScope

/**
 * Stores the statistics downloaded from remote locally, one by one.
 */
internal class SaveStoreStatisticLambda constructor(
    private val storeStatisticsFromRemote: List<UserAccountRepository.StoreStatisticDocument>,
    private val repository: UserAccountRepository,
) : suspend (CoroutineWorkScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineWorkScope) {
        // Mapping is eager and finishes first, so a conversion that throws ends the step before
        // any entity is saved.
        val storeStatistics = storeStatisticsFromRemote.map { it.toStoreStatisticEntity() }
        for (storeStatistic in storeStatistics) {
            repository.updateStoreStatisticWithRemoteDataFor(storeStatistic)
        }
        return
    }
}
