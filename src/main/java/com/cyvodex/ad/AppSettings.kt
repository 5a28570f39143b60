package com.cyvodex.ad

/**
 * The app-wide settings object; one instance per process.
 */
class AppSettings private constructor() {
    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { AppSettings() }

        fun getInstance(): AppSettings = instance
    }
}
