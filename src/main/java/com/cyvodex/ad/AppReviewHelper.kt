package com.cyvodex.ad

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides, when the viewer returns to MainActivity (request 1000), whether to send the user to the
 * app's store page: once, after enough leaflets were opened and read (LeafletTracker).
 */
@Singleton
class AppReviewHelper @Inject constructor(
    private val preferences: SharedPreferences,
    private val leafletTracker: LeafletTracker
) {

    fun shouldOpenStore(): Boolean {
        if (!isStoreRedirectDue()) return false
        preferences.edit().putBoolean(KEY_STORE_OPENED, true).apply()
        return true
    }

    /** Whether the next return from the viewer is the one that opens the store page; records nothing. */
    fun isStoreRedirectDue(): Boolean =
        !preferences.getBoolean(KEY_STORE_OPENED, false) &&
            leafletTracker.openedLeafletsCount >= MIN_OPENED_LEAFLETS &&
            leafletTracker.readingTimeMs >= MIN_READING_TIME_MS

    private companion object {
        const val KEY_STORE_OPENED = "app_review_store_opened"
        const val MIN_OPENED_LEAFLETS = 10
        const val MIN_READING_TIME_MS = 10 * 60 * 1000L
    }
}
