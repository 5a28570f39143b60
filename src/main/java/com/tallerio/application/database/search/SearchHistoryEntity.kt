/*
 * Room table of past searches, where the unique index on searchWord allows at most one row per
 * word.
 */
package com.tallerio.application.database.search

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(indices = [Index(value = ["searchWord"], unique = true)])
data class SearchHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val searchWord: String
)
