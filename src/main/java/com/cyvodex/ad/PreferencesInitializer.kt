package com.cyvodex.ad

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.tallerio.application.R

/**
 * Writes the defaults of the preference screen (R.xml.f) into the default preferences once, so
 * readers find every key set before the screen was ever opened.
 */
class PreferencesInitializer(private val defaultPreferences: SharedPreferences) : AppInitializer {
    override fun initialize(application: Application) {
        if (!defaultPreferences.getBoolean(PreferenceManager.KEY_HAS_SET_DEFAULT_VALUES, false)) {
            PreferenceManager.setDefaultValues(application, R.xml.f, false)
        }
    }
}
