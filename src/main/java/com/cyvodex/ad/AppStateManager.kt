package com.cyvodex.ad

/**
 * The app-state holder; one instance per process.
 */
class AppStateManager private constructor() {
    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { AppStateManager() }

        @JvmStatic
        fun getInstance(): AppStateManager = instance
    }
}
