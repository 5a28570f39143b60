/*
 * Serializes a Char as a primitive CHAR named kotlin.Char, writing and reading it directly through
 * the encoder's and decoder's char methods.
 */
package com.cyvodex.ad

/**
 * Serializer for Char values.
 */
@PublishedApi
internal object CharSerializer : KSerializer<Char> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)
    override fun serialize(encoder: Encoder, value: Char) = encoder.encodeChar(value)
    override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()
}
