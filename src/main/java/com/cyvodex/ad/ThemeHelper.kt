package com.cyvodex.ad

import androidx.appcompat.app.AppCompatDelegate

/** Applies the theme chosen in the settings: "light", "dark", or the system's for anything else. */
object ThemeHelper {
    fun applyTheme(themeName: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (themeName) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
