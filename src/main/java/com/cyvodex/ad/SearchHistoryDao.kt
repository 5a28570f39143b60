package com.cyvodex.ad

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tallerio.application.database.search.SearchHistoryEntity

@Dao
interface SearchHistoryDao {
    /**
     * A word searched again replaces its old row, so it gets a new id and comes first again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistoryEntity: SearchHistoryEntity)

    /**
     * Most recent first.
     */
    @Query("SELECT searchWord FROM SearchHistoryEntity ORDER BY id DESC")
    fun getSearchWords(): LiveData<List<String>>

    @Query("DELETE FROM SearchHistoryEntity")
    fun clearAll()
}
