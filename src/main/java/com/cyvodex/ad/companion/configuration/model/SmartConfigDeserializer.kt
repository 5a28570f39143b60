/*
 * Turns a JSON object into a SmartConfig by reading its forceScale and forceNoScale strings as
 * lists of pairs. A null or non-object element falls back to a default SmartConfig.
 */
package com.cyvodex.ad.companion.configuration.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.cyvodex.ad.companion.configuration.utils.toPairList
import com.cyvodex.ad.companion.configuration.utils.toStringMap
import java.lang.reflect.Type

class SmartConfigDeserializer : JsonDeserializer<SmartConfig?> {
    /**
     * Passes the raw string to toPairList with ';' and '=' as separators; a missing element gives
     * an empty mutable list.
     */
    private fun parsePairList(element: JsonElement?): MutableList<Pair<String, String>> {
        return element?.asString?.toPairList(';', '=')?.toMutableList() ?: mutableListOf()
    }

    private fun parseStringMap(element: JsonElement?): Map<String, String> {
        return element?.asString?.toStringMap(';', '=') ?: mutableMapOf()
    }

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): SmartConfig {
        // Argument order matters: forceScale is passed first and forceNoScale second to the
        // SmartConfig constructor.
        return json?.asJsonObject?.let { obj ->
            SmartConfig(
                    parsePairList(obj.get("forceScale")),
                    parsePairList(obj.get("forceNoScale"))
            )
        } ?: SmartConfig()
    }
}
