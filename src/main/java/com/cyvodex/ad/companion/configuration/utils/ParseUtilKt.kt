/*
 * Splits delimited configuration strings into maps, pair lists and arrays, and supplies a shared
 * Gson set up with custom deserializers for the configuration models. Each splitter cuts the
 * string on the between-section character (';' by default), then splits each section at its first
 * in-section character (':' by default). A section that lacks that character yields the whole
 * section as both key and value.
 */
package com.cyvodex.ad.companion.configuration.utils

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.cyvodex.ad.companion.configuration.model.ParentZoneDeserializer
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.configuration.model.SmartConfig
import com.cyvodex.ad.companion.configuration.model.SmartConfigDeserializer
import com.cyvodex.ad.companion.configuration.model.ZoneDetails
import com.cyvodex.ad.companion.configuration.model.ZoneDetailsDeserializer
import com.cyvodex.ad.companion.util.fromJson

@Keep
const val sectionSeparator = ';'

@Keep
const val inSectionKeyValueSeparator = ':'

@Keep
const val inSectionEqualKeyValueSeparator = '='

/**
 * Shared by fromJson below, so SmartConfig, ZoneDetails and ParentZoneDetails are read through
 * their registered deserializers.
 */
internal val gsonInstance: Gson = GsonBuilder()
    .registerTypeAdapter(SmartConfig::class.java, SmartConfigDeserializer())
    .registerTypeAdapter(ZoneDetails::class.java, ZoneDetailsDeserializer())
    .registerTypeAdapter(ParentZoneDetails::class.java, ParentZoneDeserializer())
    .create()

@Keep
internal inline fun <reified T> String.fromJson(): T? = this.fromJson(gsonInstance, T::class.java)

@Keep
fun String.toIntMap(): Map<String, Int> {
    // Example: "a:1;b:x;c" gives a=1, b=0 and c=0, because any value that fails toInt falls back
    // to 0. A repeated key keeps its last value, and "" gives one entry, "" mapped to 0.
    return split(sectionSeparator)
        .map {
            val name = it.substringBefore(inSectionKeyValueSeparator)
            var value = 0
            try {
                value = (it.substringAfter(inSectionKeyValueSeparator)).toInt()
            } catch (e: NumberFormatException) {
                // ignore
            }
            name to value
        }.toMap()
}

@Keep
fun String.toPairList(betweenSectionDelimiter: Char = sectionSeparator, inSectionDelimiter: Char = inSectionKeyValueSeparator): List<Pair<String, String>> {
    return split(betweenSectionDelimiter)
        .map {
            val name = it.substringBefore(inSectionDelimiter)
            val value = it.substringAfter(inSectionDelimiter)
            name to value
        }
}

@Keep
fun String?.toStringArray(delimiter: Char): Array<String> {
    if (this != null) {
        return this.split(delimiter).toTypedArray()
    } else
        return arrayOf()
}

@Keep
fun String.toStringMap(betweenSectionDelimiter: Char = sectionSeparator, inSectionDelimiter: Char = inSectionKeyValueSeparator): Map<String, String> {
    // LinkedHashMap keeps first-seen key order; a repeated key keeps that position but takes the
    // last value.
    val map = LinkedHashMap<String, String>()
    split(betweenSectionDelimiter)
        .forEach {
            val name = it.substringBefore(inSectionDelimiter)
            val value = it.substringAfter(inSectionDelimiter)
            map[name] = value
        }
    return map
}
