package com.cyvodex.ad

import android.app.Application

/**
 * A piece of start-up work that LeafletApplication runs through AppInitializers.
 */
interface AppInitializer {
    fun initialize(application: Application)
}
