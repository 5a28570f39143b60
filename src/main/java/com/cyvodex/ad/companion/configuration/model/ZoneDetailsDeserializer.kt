/*
 * Builds ZoneDetails from a JSON object whose "order" string becomes the ad stack and whose
 * "refreshRate" object becomes per-AdType intervals. Extras pass through as a raw Map.
 */
package com.cyvodex.ad.companion.configuration.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.cyvodex.ad.companion.configuration.utils.toStringArray
import java.lang.reflect.Type

class ZoneDetailsDeserializer : JsonDeserializer<ZoneDetails?> {
    private val mapTypeToken = TypeToken.get(Map::class.java)

    /**
     * Passes the string to toStringArray with ';' as the separator; a missing element gives an
     * empty array.
     */
    private fun parseStringArray(element: JsonElement?): Array<String> {
        return element?.asString?.toStringArray(';') ?: emptyArray()
    }

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ZoneDetails? {
        // If "order" is missing, the return null inside this inline let returns from deserialize
        // itself, so no ZoneDetails is built at all.
        return json?.asJsonObject?.let { obj ->
            ZoneDetails(
                    adStack = parseStringArray(obj.get("order") ?: return null)
                            .map {
                                // Each order entry becomes an AdType through AdType.from, keeping
                                // the order of the string.
                                AdType.from(
                                        it
                                )
                            }
                            .toTypedArray(),
                    refreshInterval = context?.deserialize<Map<*, *>>(obj.get("refreshRate")?.asJsonObject, mapTypeToken.type)
                            ?.mapKeys { AdType.from(it.key as String) }
                            ?.mapValues { (it.value as Number).toInt() }
                            ?.let {
                                // Keys go through AdType.from and values are truncated to Int, so
                                // 30.7 becomes 30; a missing refreshRate gives empty settings
                                // rather than null.
                                RefreshRateSettings(it)
                            } ?: RefreshRateSettings(emptyMap()),
                    extras = context?.deserialize(obj.get("extras")?.asJsonObject, mapTypeToken.type)
            )
        }
    }
}
