/*
 * Writes a Long as its decimal string and reads it back with toLong, which throws
 * NumberFormatException on text that is not a number.
 */
package com.cyvodex.ad

import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object LongAsStringSerializer : ValueSerializer<Long> {
    override val descriptor: ValueDescriptor =
        PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveValueKind.StringKind)

    override fun deserialize(decoder: ValueDecoder): Long = decoder.decodeString().toLong()

    override fun serialize(encoder: ValueEncoder, value: Long) = encoder.encodeString(value.toString())
}
