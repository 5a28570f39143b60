/*
 * Writes a fixed Timber debug line; no search details are logged.
 */
package com.cyvodex.ad

import timber.log.Timber

/** Logs in-list searches. */
object SearchLogger {
    @JvmStatic
    fun logSearch() {
        Timber.d("List search performed")
    }
}
