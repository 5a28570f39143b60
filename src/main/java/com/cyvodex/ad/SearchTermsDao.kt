package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.tallerio.application.database.search.SearchTermsEntity

@Dao
interface SearchTermsDao {
    /**
     * The fetched terms replace the stored ones in one transaction, so a refresh does not add a
     * second copy of each term.
     */
    @Transaction
    fun insertAll(searchTerms: List<SearchTermsEntity>) {
        deleteAll()
        insert(searchTerms)
    }

    @Insert
    fun insert(searchTerms: List<SearchTermsEntity>)

    @Query("DELETE FROM SearchTermsEntity")
    fun deleteAll()

    /**
     * Terms whose normalized word starts with the given normalized phrase.
     */
    @Query("SELECT * FROM SearchTermsEntity WHERE normalizedWord LIKE :normalizedPhrase || '%'")
    fun findByPhrase(normalizedPhrase: String): List<SearchTermsEntity>
}
