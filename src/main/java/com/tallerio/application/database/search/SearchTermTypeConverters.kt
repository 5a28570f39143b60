/*
 * Room type converters storing a list of Occurrence as a JSON string column and parsing it back.
 */
package com.tallerio.application.database.search

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallerio.application.api.Occurrence

class SearchTermTypeConverters {
    private val gson = Gson()

    @TypeConverter
    fun serializeOccurrences(occurrences: List<Occurrence>): String =
        gson.toJson(occurrences)

    @TypeConverter
    fun stringToOccurrences(databaseOccurrence: String): List<Occurrence> {
        // TypeToken keeps the element type so Gson yields Occurrence objects, not maps.
        val listType = object : TypeToken<List<Occurrence>>() {}.type
        return gson.fromJson(databaseOccurrence, listType)
    }
}
