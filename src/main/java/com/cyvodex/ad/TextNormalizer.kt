package com.cyvodex.ad

/**
 * Search form of a text: lower case without accents, one character for each character of the
 * input, so positions in the two stay the same.
 */
object TextNormalizer {
    fun normalize(text: String): String =
        text.lowercase().map { c -> removeDiacritics(c.toString()).singleOrNull() ?: c }.joinToString("")
}
