@file:JvmName("JsonSequenceFactory")
@file:OptIn(ExperimentalSerializationApi::class)

package com.cyvodex.ad

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.DecodeSequenceMode

/**
 * Creates an iterator over the values read by [lexer], laid out as given by [mode].
 */
fun <T> createIterator(
    mode: DecodeSequenceMode,
    json: JsonFormat,
    lexer: JsonTextLexer,
    deserializer: ValueDeserializer<T>
): Iterator<T> {
    // Resolved before an iterator is built, which may consume the opening token from the lexer.
    val newMode = determineFormat(lexer, mode)
    return when (newMode) {
        DecodeSequenceMode.WHITESPACE_SEPARATED -> WhitespaceSeparatedJsonIterator(json, lexer, deserializer)
        DecodeSequenceMode.ARRAY_WRAPPED -> ArrayWrappedJsonIterator(json, lexer, deserializer)
        // determineFormat never returns AUTO_DETECT, so this branch only guards the exhaustive
        // when.
        DecodeSequenceMode.AUTO_DETECT -> error("AbstractJsonLexer.determineFormat must be called beforehand.")
    }
}

/**
 * Resolves [mode] to a concrete layout, consuming the opening array token where one is expected or found.
 */
private fun determineFormat(s: BaseJsonLexer, mode: DecodeSequenceMode): DecodeSequenceMode {
    return when (mode) {
        DecodeSequenceMode.WHITESPACE_SEPARATED -> DecodeSequenceMode.WHITESPACE_SEPARATED
        DecodeSequenceMode.ARRAY_WRAPPED -> {
            // An explicit array layout requires the opening token, and the lexer reports a failure
            // when it is absent.
            if (!tryConsumeArrayStart(s)) {
                s.failExpectedToken(8)
            }
            DecodeSequenceMode.ARRAY_WRAPPED
        }

        DecodeSequenceMode.AUTO_DETECT ->
            if (tryConsumeArrayStart(s))
                DecodeSequenceMode.ARRAY_WRAPPED
            else
                DecodeSequenceMode.WHITESPACE_SEPARATED
    }
}

/**
 * A minimal implementation to check for and consume an array start token ('[').
 */
private fun tryConsumeArrayStart(s: BaseJsonLexer): Boolean {
    // The token is consumed only when the peeked token is 8, so a mismatch returns false and
    // consumes nothing.
    if (s.peekNextToken() == 8.toByte()) {
        s.consumeNextToken(8)
        return true
    }
    return false
}
