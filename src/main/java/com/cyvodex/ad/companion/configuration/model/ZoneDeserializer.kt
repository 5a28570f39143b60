/*
 * Turns a zone JSON object into ZoneInfo for Gson: the order string becomes an array of ad types,
 * refreshInterval is read as an int, and extras are handed back to the Gson context as a map.
 * deserialize only forwards to parseZoneInfo, which yields null when the JSON is null or lacks an
 * order key.
 */
package com.cyvodex.ad.companion.configuration.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.cyvodex.ad.companion.configuration.model.ZoneInfo.Companion.KEY_EXTRAS
import com.cyvodex.ad.companion.configuration.model.ZoneInfo.Companion.KEY_ORDER
import com.cyvodex.ad.companion.configuration.model.ZoneInfo.Companion.KEY_REFRESH_INTERVAL

import java.lang.reflect.Type

import unnamed.splitToArray

internal class ZoneDeserializer : JsonDeserializer<ZoneInfo?> {

    /**
     * Raw Map type given to the context so extras come back as a generic map.
     */
    private val mapType: TypeToken<Map<*, *>> = TypeToken.get(Map::class.java)

    /**
     * A null element gives an empty array instead of failing.
     */
    private fun JsonElement?.splitOrder(): Array<String> = this?.asString?.splitToArray(';')
        ?: emptyArray()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ZoneInfo? = parseZoneInfo(json, typeOfT, context)

    fun parseZoneInfo(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ZoneInfo? = json?.asJsonObject?.run {

        // Each piece is mapped through AdType.fromKey; a missing order key makes the whole result
        // null.
        val order = this[KEY_ORDER]?.let {

            it.splitOrder().map { e -> AdType.fromKey(e) }
                .toTypedArray()

        } ?: return null

        // Stays null when the key is absent.
        val refreshInterval: Int? = this[KEY_REFRESH_INTERVAL]?.asInt
        // With no context, extras stay null; a missing extras key passes null JSON to the context.
        val extras = context?.let { ctx ->
            val extrasJson: JsonObject? = this[KEY_EXTRAS]?.asJsonObject

            ctx.deserialize<Map<String, Any>>(
                extrasJson,
                mapType.type
            )
        }

        return ZoneInfo(
            order,
            refreshInterval,
            extras
        )
    }
}
