/*
 * Records how often each store's leaflets are opened and reads that back as usage rankings. Open
 * and page-view events switch to the IO dispatcher and run inside a database transaction, so
 * reading the store's row and then inserting or updating it happen together. The first event for a
 * store inserts a row with an open count of 1. Rankings come either from an in-memory sort of all
 * rows or from a DAO query.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.data.managers.Manager
import com.tallerio.application.database.LeafletDatabase
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.StoreStatisticEntity
import com.cyvodex.ad.StoreStatisticsDao
import com.cyvodex.ad.StoreUsage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class StoresStatisticsRepository @Inject constructor(
    private val dispatchersProvider: DispatchersProvider,
    private val storeStatisticsDao: StoreStatisticsDao,
    private val leafletDatabase: LeafletDatabase
) : Manager(dispatchersProvider) {

    /**
     * Builds a first-seen row stamped with the current wall-clock time; callers reach it only
     * after finding no row for storeId.
     */
    private fun insertStatisticsOf(storeId: String, visibleName: String?) {
        storeStatisticsDao.insert(
            StoreStatisticEntity(
                storeId = storeId,
                lastStoreLeafletOpenTimestamp = System.currentTimeMillis(),
                numberOfOpenedTallerio = 1,
                storeVisibleName = visibleName
            )
        )
    }

    fun getMostUsedStores(count: Int): List<StoreUsage> {
        // Sorts all rows in memory by open count; e.g. counts 5, 9 and 2 with count 2 yield the
        // stores with 9 and 5, and take returns fewer items when fewer rows exist. A null visible
        // name maps to an empty string.
        return storeStatisticsDao.getAll()
            .sortedWith(UsageCountComparator<StoreStatisticEntity>())
            .take(count)
            .map { StoreUsage(it.storeId, it.storeVisibleName ?: "") }
    }

    suspend fun getThreeMostUsedStoresVisibleNames(): List<String> = withContext(dispatchersProvider.io) {
        storeStatisticsDao.getThreeMostUsedStoresVisibleNames()
    }

    suspend fun onLeafletOfStoreOpened(storeId: String, storeVisibleName: String) {
        withContext(dispatchersProvider.io) {
            leafletDatabase.runInTransaction {
                // Reading and incrementing share one transaction, so the new value comes from the
                // row as it stands; e.g. a stored count of 3 is written back as 4.
                val storeStatistics = storeStatisticsDao.getByStoreId(storeId)
                if (storeStatistics == null) {
                    insertStatisticsOf(storeId, storeVisibleName)
                } else {
                    storeStatisticsDao.updateLastOpened(storeId, System.currentTimeMillis())
                    storeStatisticsDao.updateOpenCount(
                        storeId,
                        storeStatistics.numberOfOpenedTallerio + 1
                    )
                }
            }
        }
    }

    suspend fun onLeafletPageOfStoreOpened(storeId: String, storeVisibleName: String) {
        withContext(dispatchersProvider.io) {
            leafletDatabase.runInTransaction {
                val storeStatistics = storeStatisticsDao.getByStoreId(storeId)
                if (storeStatistics == null) {
                    insertStatisticsOf(storeId, storeVisibleName)
                } else {
                    // Only the page counter changes here; the open count and last-opened timestamp
                    // stay as stored.
                    storeStatisticsDao.updatePageCount(storeId, storeStatistics.numberOfPagesSeen + 1)
                }
            }
        }
    }

    // Orders statistics by store open count, highest first.
    private class UsageCountComparator<T> : Comparator<StoreStatisticEntity> {
        override fun compare(a: StoreStatisticEntity, b: StoreStatisticEntity): Int {
            // Comparing b against a reverses the natural order, and because sortedWith is stable,
            // rows with equal counts keep their DAO order.
            return b.numberOfOpenedTallerio.compareTo(a.numberOfOpenedTallerio)
        }
    }
}
