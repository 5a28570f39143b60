/*
 * Persists one boolean flag in a private SharedPreferences file: the setter writes it
 * asynchronously through apply, and the property reads the file again on each access.
 */
package com.cyvodex.ad

import android.content.Context

class BackgroundPrefs(private val context: Context) {

    fun setRealBackground(realBackground: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_REAL_BACKGROUND, realBackground)
            .apply()
    }

    /**
     * Reads false until a value has been saved.
     */
    val isRealBackground: Boolean
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_REAL_BACKGROUND, false)

    companion object {

        const val PREFS_NAME = "backgroundPref"
        const val KEY_REAL_BACKGROUND = "realBackground"

    }
}
