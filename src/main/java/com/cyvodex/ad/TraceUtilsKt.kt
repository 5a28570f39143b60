/*
 * Runs a block inside an android.os.Trace section and returns its result, ending the section in
 * finally even if the block throws.
 */
package com.cyvodex.ad

import android.os.Trace

@Deprecated(
    message = "Use androidx.tracing.Trace instead",
    replaceWith = ReplaceWith(
        "trace(sectionName, block)",
        "androidx.tracing.trace"
    )
)
inline fun <T> traceSection(sectionName: String, block: () -> T): T =
    Trace.beginSection(sectionName).let {
        try {
            return@let block()
        } finally {
            Trace.endSection()
        }
    }
