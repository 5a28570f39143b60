/*
 * Room access to a single localization row. Reads return the first row, either as a Flow that
 * emits again on changes or once through a suspend call. setLocalization replaces the whole table
 * inside one transaction.
 */
package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalizationDao {

    @Query("SELECT * FROM LocalizationEntity LIMIT 1")
    fun observeLocalization(): Flow<LocalizationEntity?>

    @Query("SELECT * FROM LocalizationEntity LIMIT 1")
    suspend fun getLocalization(): LocalizationEntity?

    @Transaction
    fun setLocalization(
        localizationEntity: LocalizationEntity
    ) {
        // All rows are deleted before the insert, so afterwards only the new row remains.
        clearLocalization()
        insertLocalization(localizationEntity)
    }

    @Deprecated("Use setLocalization(LocalizationEntity)")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalization(
        localizationEntity: LocalizationEntity
    )

    @Query("DELETE FROM LocalizationEntity")
    fun clearLocalization()
}
