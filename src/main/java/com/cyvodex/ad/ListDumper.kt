package com.cyvodex.ad

/**
 * Writes a list's entries into a log message, one line each with its index.
 */
object ListDumper {
    fun appendEntries(builder: StringBuilder, entries: List<*>) {
        entries.forEachIndexed { index, entry ->
            builder.append(index).append(": ").append(entry).append('\n')
        }
    }
}
