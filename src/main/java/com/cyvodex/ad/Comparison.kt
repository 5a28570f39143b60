package com.cyvodex.ad

import java.text.Normalizer

/** Letters with their accents taken off; ł has no decomposed form, so it is mapped by hand. */
fun removeDiacritics(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .replace('ł', 'l')
        .replace('Ł', 'L')

/** Punctuation becomes a space and runs of spaces become one; a leading or trailing space stays. */
fun normalizeText(text: String): String =
    text.replace(Regex("[^\\p{L}\\p{N}]+"), " ")
