/*
 * Runs as a suspend step for one pushed store statistic. It passes the entity's store id with its
 * click count to markClicksPushed, then with its date to markDatePushed, and only after both of
 * these does it call clearPushed on the same DAO.
 */
package com.tallerio.application.data.repositories

import com.cyvodex.ad.CoroutineWorkScope
import com.cyvodex.ad.StoreStatisticEntity

/**
 * Updates the local store statistic after it was pushed to remote.
 */
internal class PushStoreStatisticLambda constructor(
    private val repository: UserAccountRepository,
    private val storeStatisticEntity: StoreStatisticEntity,
) : suspend (CoroutineWorkScope) -> Unit {
    override suspend fun invoke(scope: CoroutineWorkScope) {
        repository.storeStatisticDao.markClicksPushed(
            storeStatisticEntity.storeId,
            storeStatisticEntity.clicks
        )
        repository.storeStatisticDao.markDatePushed(
            storeStatisticEntity.storeId,
            storeStatisticEntity.date
        )
        repository.storeStatisticDao.clearPushed()
    }
}
