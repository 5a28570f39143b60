/*
 * Room table linking a word and its normalized form to Occurrence values, which
 * SearchTermTypeConverters turns into a storable column.
 */
package com.tallerio.application.database.search

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.tallerio.application.api.Occurrence

/**
 * Normalized forms may repeat across rows because their index is not unique.
 */
@Keep
@TypeConverters(SearchTermTypeConverters::class)
@Entity(indices = [Index(value = ["normalizedWord"], unique = false)])
data class SearchTermsEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val word: String,
    val normalizedWord: String,
    val occurrences: List<Occurrence>
)
