package com.cyvodex.ad

import android.content.SharedPreferences

/**
 * Record of opened leaflets, kept in its own preferences file that LeafletApplication hands over
 * at start; one instance per process.
 */
class LeafletOpenedEvent private constructor() {

    var preferences: SharedPreferences? = null
        private set

    fun init(preferences: SharedPreferences) {
        this.preferences = preferences
    }

    companion object {
        private val instance = LeafletOpenedEvent()

        @JvmStatic
        fun getInstance(): LeafletOpenedEvent = instance
    }
}
