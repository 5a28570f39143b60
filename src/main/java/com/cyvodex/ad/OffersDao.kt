/*
 * Room DAO over NewOffersEntity that records new-offer notification times per store, reads them
 * back and prunes them.
 */
package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OffersDao {
    /**
     * REPLACE means a repeated store id overwrites the stored timestamp instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(newOffer: NewOfferEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(newOffer: List<NewOfferEntity>)

    @Query("SELECT * FROM NewOffersEntity WHERE notificationTimestamp >= :timestamp")
    fun getSince(timestamp: Long): List<NewOfferEntity>

    @Query("SELECT * FROM NewOffersEntity")
    fun getAll(): List<NewOfferEntity>

    /**
     * This method and getSince split on the same bound: a row whose timestamp equals it is kept
     * and returned.
     */
    @Query("DELETE FROM NewOffersEntity WHERE notificationTimestamp < :timestamp")
    fun deleteOlderThan(timestamp: Long)

    @Query("DELETE FROM NewOffersEntity")
    fun deleteAll()
}
