package com.cyvodex.ad

import android.content.SharedPreferences
import android.os.SystemClock
import com.tallerio.application.models.Leaflet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Counts opened tallerio and adds up the time spent reading their pages in the viewer;
 * AppReviewHelper reads both.
 */
@Singleton
class LeafletTracker @Inject constructor(private val preferences: SharedPreferences) {
    private var leaflet: Leaflet? = null
    private var startedAt = 0L

    val openedLeafletsCount: Int
        get() = preferences.getInt(OPENED_LEAFLETS_KEY, 0)

    /** Counts one more opened leaflet. */
    fun recordLeafletOpened() {
        preferences.edit().putInt(OPENED_LEAFLETS_KEY, openedLeafletsCount + 1).apply()
    }

    /** Starts timing [page] of [leaflet]. */
    fun startReading(leaflet: Leaflet, page: Int) {
        this.leaflet = leaflet
        startedAt = SystemClock.elapsedRealtime()
    }

    val readingTimeMs: Long
        get() = preferences.getLong(READING_TIME_KEY, 0L)

    /** Stops timing and adds the time spent on the page that was being read. */
    fun stopReading() {
        if (leaflet == null) return
        val spent = SystemClock.elapsedRealtime() - startedAt
        preferences.edit().putLong(READING_TIME_KEY, readingTimeMs + spent).apply()
        leaflet = null
    }

    /** Moves timing to another page: the previous one is reported first. */
    fun switchPage(leaflet: Leaflet, page: Int) {
        stopReading()
        startReading(leaflet, page)
    }

    companion object {
        private const val OPENED_LEAFLETS_KEY = "KEY_OPENED_LEAFLETS_COUNT"
        private const val READING_TIME_KEY = "KEY_LEAFLETS_READING_TIME"
    }
}
