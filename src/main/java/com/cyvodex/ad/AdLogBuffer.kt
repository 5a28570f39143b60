/*
 * Buffers ad logs shared across threads: addLog stores an entry only while AdCompanion reports
 * logging enabled, and drainLogs returns a snapshot and empties the buffer.
 */
package com.cyvodex.ad

import com.google.common.collect.EvictingQueue
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.logging.AdLog

object AdLogBuffer {
    const val REQUEST_SENT_MESSAGE = "Ad request send"
    /**
     * Capped at 200 entries, so adding a 201st evicts the oldest.
     */
    private val loggingQueue = EvictingQueue.create<AdLog>(200)

    /**
     * It returns current logs and clears saved ones.
     */
    @Synchronized
    fun drainLogs(): List<AdLog> {
        val copy = loggingQueue.map { it }
        loggingQueue.clear()
        return copy
    }

    @Synchronized
    fun addLog(adLog: AdLog) {
        if (AdCompanion.getLoggingEnabled()) {
            loggingQueue.add(adLog)
        }
    }
}
