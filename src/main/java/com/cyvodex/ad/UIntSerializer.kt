/*
 * Stores a UInt inline as an Int with the same bits, so 4294967295u is written as -1 and read back
 * unchanged.
 */
package com.cyvodex.ad

import kotlin.PublishedApi

@PublishedApi
internal object UIntSerializer : ValueSerializer<UInt> {
    override val descriptor: ValueDescriptor = inlineValueDescriptor("kotlin.UInt", Int.valueSerializer())
    override fun serialize(encoder: ValueEncoder, value: UInt) =
        encoder.encodeInline(descriptor).encodeInt(value.toInt())
    override fun deserialize(decoder: ValueDecoder): UInt = decoder.decodeInline(descriptor).decodeInt().toUInt()

}
