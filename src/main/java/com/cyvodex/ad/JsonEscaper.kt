package com.cyvodex.ad

public fun StringBuilder.appendJsonString(value: String) {
    append('"')
    var cur = 0
    for (i in value.indices) {
        val c = value[i]
        // Codes at or above the table size, including all non-ASCII characters, are never escaped.
        // The size check also keeps the lookup in bounds.
        if (c.code < escapeStrings.size && escapeStrings[c.code] != null) {
            // Copies the unescaped run since the last escape, then writes the escape.
            append(value, cur, i)
            append(escapeStrings[c.code])
            cur = i + 1
        }
    }
    // cur stays 0 only when nothing was escaped, so the string goes in with one append. An empty
    // value gives "".
    if (cur != 0) {
        append(value, cur, value.length)
    } else {
        append(value)
    }
    append('"')
}
/**
 * Tries to parse this string as a boolean equal to either `true` or `false`
 * independent of case. If the string doesn't match either value, returns `null`.
 */
public fun String.parseBooleanOrNull(): Boolean? = when {
    equals("true", ignoreCase = true) -> true
    equals("false", ignoreCase = true) -> false
    else -> null
}

private fun hexDigit(i: Int): Char {
    val x = i and 0b1111
    // Example: 11 gives 'b', and 3 gives '3'.
    val result = if (x < 10) x + '0'.code else (x - 10) + 'a'.code
    return result.toChar()
}

// Escape sequence for each character code below 0x5d, or null where no escaping is needed
@PublishedApi
internal val escapeStrings: Array<String?> = Array<String?>(0x5d) {
    when (it) {
        '"'.code -> "\\\""
        '\\'.code -> "\\\\"
        '\t'.code -> "\\t"
        '\b'.code -> "\\b"
        '\n'.code -> "\\n"
        '\r'.code -> "\\r"
        '\u000C'.code -> "\\f"
        else -> if (it < ' '.code) {
            "\\u${hexDigit(it shr 12)}${hexDigit(it shr 8)}${hexDigit(it shr 4)}${hexDigit(it)}"
        } else null
    }
}

// Character written after the backslash, 1 for a \u escape, 0 where no escaping is needed
internal val escapeCodes: ByteArray = ByteArray(0x5d) {
    when (it) {
        '"'.code -> '"'.code
        '\\'.code -> '\\'.code
        '\t'.code -> 't'.code
        '\b'.code -> 'b'.code
        '\n'.code -> 'n'.code
        '\r'.code -> 'r'.code
        '\u000C'.code -> 'f'.code
        else -> if (it < ' '.code) 1 else 0
    }.toByte()
}
