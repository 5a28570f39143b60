package com.cyvodex.ad

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's local key-value store: the default shared preferences.
 */
class LocalStore(val preferences: SharedPreferences)

object LocalStoreFactory {
    fun create(context: Context): LocalStore = LocalStore(PreferenceManager.getDefaultSharedPreferences(context))
}
