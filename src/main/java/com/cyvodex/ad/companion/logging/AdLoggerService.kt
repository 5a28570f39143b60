/*
 * Intent service that sends buffered ad logs to the ad API: createIntent builds the only intent
 * onHandleIntent acts on, which then drains AdLogBuffer batch by batch and posts each entry as
 * DebugInfo with the app package and advertising ID. Logging is checked before each batch and each
 * entry, so turning it off stops sending midway, and entries already drained but unsent are
 * dropped. A failed post is printed and the next entry is tried.
 */
package com.cyvodex.ad.companion.logging

import android.content.Context
import android.content.Intent
import android.os.Message
import com.cyvodex.ad.AdApiProvider
import com.cyvodex.ad.AdIdentifiers
import com.cyvodex.ad.AdLogBuffer
import com.cyvodex.ad.companion.util.SingleActionIntentService
import com.cyvodex.ad.companion.base.AdCompanion

class AdLoggerService : SingleActionIntentService("AdCompanionLoggerService") {

    /**
     * Intent factory.
     */
    companion object IntentFactory {
        private val startAction: String = "com.cyvodex.ad.companion.logging.action.START_LOGGER_SERVICE"

        fun createIntent(context: Context): Intent {
            return Intent(context, AdLoggerService::class.java)
                .setAction(startAction)
        }
    }

    private fun sendDebugInfo(debugInfo: DebugInfo) {
        try {
            val call = AdApiProvider.getAdService().postDebugInfo(debugInfo)
            call.execute()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    private fun sendLogs(retrievedLogs: List<AdLog>) {
        // Looked up once per batch rather than once per entry.
        val advertisingId = getAdvertisingId()
        for (i in retrievedLogs.indices) {
            val log = retrievedLogs[i]
            if (AdCompanion.getLoggingEnabled()) {
                val packageName = packageName
                val debugInfo = DebugInfo(packageName, advertisingId, log.provider, log.placement, log.success, log.adResult)
                sendDebugInfo(debugInfo)
            }
        }
    }

    private fun getAdvertisingId(): String? =
        AdIdentifiers.getInstance(this).getAdvertisingId()

    private fun drainLogs() {
        var retrievedLogs: List<AdLog> = AdLogBuffer.drainLogs()
        // Draining again after each batch picks up logs added while sending; the loop ends on the
        // first empty drain.
        while (retrievedLogs.isNotEmpty() && AdCompanion.getLoggingEnabled()) {
            sendLogs(retrievedLogs)
            retrievedLogs = AdLogBuffer.drainLogs()
        }
    }

    override fun shouldReplace(message: Message?): Boolean = true

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null && intent.action != null && startAction == intent.action) {
            drainLogs()
        }
    }

    override fun getActionCode(intent: Intent?): Int {
        return START_STICKY
    }
}
