/*
 * Sends analytics to Kochava. trackEvent copies every Bundle entry onto a custom event, setScreen
 * sends a screen view, and logSignOut sends a sign-out event without needing an instance.
 */
package com.cyvodex.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.kochava.base.Tracker

/**
 * The second analytics backend behind AppAnalytics: events and screens go to Kochava, each
 * parameter of the event's Bundle as a custom value.
 */
class AnalyticsTracker(context: Context) {

    fun setScreen(activity: Activity, screenName: String?, screenClass: String?) {
        // Without a screen class, the activity's simple class name is sent; a null screen name
        // becomes empty.
        Tracker.sendEvent(
            Tracker.Event(SCREEN_VIEW)
                .addCustom(SCREEN_NAME, screenName.orEmpty())
                .addCustom(SCREEN_CLASS, screenClass ?: activity.javaClass.simpleName)
        )
    }

    fun trackEvent(event: String, bundle: Bundle?) {
        val trackerEvent = Tracker.Event(event)
        // A null bundle sends the bare event; each value becomes its toString, and null values
        // become an empty string.
        bundle?.keySet()?.forEach { key ->
            @Suppress("DEPRECATION")
            trackerEvent.addCustom(key, bundle.get(key)?.toString().orEmpty())
        }
        Tracker.sendEvent(trackerEvent)
    }

    companion object {
        private const val SCREEN_VIEW = "screen_view"
        private const val SCREEN_NAME = "screen_name"
        private const val SCREEN_CLASS = "screen_class"
        private const val SIGN_OUT = "sign_out"
        private const val PROVIDER = "provider"

        @JvmStatic
        fun logSignOut(providerId: String?) {
            Tracker.sendEvent(Tracker.Event(SIGN_OUT).addCustom(PROVIDER, providerId.orEmpty()))
        }
    }
}
