/*
 * Serializes a JsonObject as a map from String keys to JsonElement values. It reuses the map
 * serializer's descriptor but reports the JsonObject serial name. Both directions first call
 * verifyEncoder or verifyDecoder and then hand the whole job to a new MapSerializer. Decoding
 * wraps the resulting map in a JsonObject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyvodex.ad

import kotlinx.serialization.json.JsonElementSerializer
import kotlinx.serialization.json.JsonObject
import kotlin.PublishedApi

@Serializer(forClass = JsonObject::class)
@PublishedApi
internal object JsonObjectSerializer : KSerializer<JsonObject> {
    private object JsonObjectDescriptor : SerialDescriptor by MapSerializer(
        String.serializer(),
        JsonElementSerializer
    ).descriptor {
        @ExperimentalSerializationApi
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
    }

    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun serialize(encoder: Encoder, value: JsonObject) {
        verifyEncoder(encoder)
        MapSerializer(
            String.serializer(),
            JsonElementSerializer
        ).serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): JsonObject {
        verifyDecoder(decoder)
        return JsonObject(
            MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder)
        )
    }
}
