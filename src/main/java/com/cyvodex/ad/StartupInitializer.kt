package com.cyvodex.ad

import android.app.Application
import timber.log.Timber

/**
 * First of the start-up steps: logging through Timber, planted once per process.
 */
class StartupInitializer : AppInitializer {
    override fun initialize(application: Application) {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
