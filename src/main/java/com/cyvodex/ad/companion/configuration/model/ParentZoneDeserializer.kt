/*
 * Builds a ParentZoneDetails from a JSON object and hands the children array to the Gson context
 * as ZoneDetails, so any registered ZoneDetails deserializer runs for each child. Malformed input
 * gives null rather than an exception.
 */
package com.cyvodex.ad.companion.configuration.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ParentZoneDeserializer : JsonDeserializer<ParentZoneDetails?> {
    /**
     * A raw Map token leaves extras to Gson's default object mapping.
     */
    private val mapTypeToken = TypeToken.get(Map::class.java)
    private val zoneDetailsArrayType = TypeToken.get(Array<ZoneDetails>::class.java)

    private fun parseChildren(obj: JsonObject, context: JsonDeserializationContext?): Array<ZoneDetails> {
        // A missing or non-array "children" gives an empty array, as does a null context.
        return if (obj.get("children")?.isJsonArray == true) {
            context?.deserialize(obj.getAsJsonArray("children"), zoneDetailsArrayType.type)
                ?: emptyArray()
        } else {
            emptyArray()
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ParentZoneDetails? {
        return try {
            // count, start and offset are required, because get returns null when a key is missing
            // and asInt then throws; prefetch defaults to 0.
            json?.asJsonObject?.let { obj ->
                ParentZoneDetails(
                    count = obj.get("count").asInt,
                    start = obj.get("start").asInt,
                    offset = obj.get("offset").asInt,
                    prefetch = if (obj.has("prefetch")) obj.get("prefetch").asInt else 0,
                    children = parseChildren(obj, context),
                    extras = context?.deserialize(obj.get("extras")?.asJsonObject, mapTypeToken.type)
                )
            }
        } catch (t: Throwable) {
            // Catches every failure, including a non-object json, so a malformed entry becomes
            // null instead of aborting the whole parse.
            null
        }
    }
}
