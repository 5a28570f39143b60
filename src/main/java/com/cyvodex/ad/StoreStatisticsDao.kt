/*
 * Room queries over the per-store statistics table: whole-row reads and writes, single-column
 * updates keyed by storeId, a top-three list of names and an observable list of recently opened
 * stores. The single-column updates change no row when the store has none, so a row has to be
 * written first with insert or update. insert fails on a storeId already present, while update
 * replaces that row.
 */
package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface StoreStatisticsDao {
    /**
     * Every call here except getStoresSince is a plain blocking call that returns when the query
     * ends.
     */
    @Query("SELECT * FROM StoreStatisticEntity")
    fun getAll(): List<StoreStatisticEntity>

    @Query("SELECT * FROM StoreStatisticEntity WHERE storeId == :storeId")
    fun getByStoreId(storeId: String): StoreStatisticEntity?

    @Insert
    fun insert(storeStatistic: StoreStatisticEntity)

    /**
     * Writes the whole row, adding it when the store has none yet.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(storeStatistic: StoreStatisticEntity)

    /**
     * Only the named column changes; the counts, synced values and needsPush flag stay as they
     * were.
     */
    @Query("UPDATE StoreStatisticEntity SET lastStoreLeafletOpenTimestamp = :timestamp WHERE storeId == :storeId")
    fun updateLastOpened(storeId: String, timestamp: Long)

    @Query("UPDATE StoreStatisticEntity SET numberOfOpenedTallerio = :count WHERE storeId == :storeId")
    fun updateOpenCount(storeId: String, count: Int)

    @Query("UPDATE StoreStatisticEntity SET numberOfPagesSeen = :count WHERE storeId == :storeId")
    fun updatePageCount(storeId: String, count: Int)

    /**
     * Rows without a name are skipped, rows with equal counts come in no set order, and fewer than
     * three named rows give a shorter list.
     */
    @Query("SELECT storeVisibleName FROM StoreStatisticEntity WHERE storeVisibleName IS NOT NULL ORDER BY numberOfOpenedTallerio DESC LIMIT 3")
    fun getThreeMostUsedStoresVisibleNames(): List<String>

    /**
     * Ids of the stores whose leaflets were last opened at or after [since].
     */
    @Query("SELECT storeId FROM StoreStatisticEntity WHERE lastStoreLeafletOpenTimestamp >= :since")
    fun getStoresSince(since: Long): Flow<List<String>>
}
