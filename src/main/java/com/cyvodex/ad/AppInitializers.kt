package com.cyvodex.ad

import android.app.Application
import javax.inject.Inject

/**
 * Runs every bound AppInitializer once, in the set's order.
 */
class AppInitializers @Inject constructor(
    private val initializers: Set<@JvmSuppressWildcards AppInitializer>
) {
    fun initialize(application: Application) {
        initializers.forEach { it.initialize(application) }
    }
}
