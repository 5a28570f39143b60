package com.cyvodex.ad

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers of the ad library's background work.
 */
object AdDispatchers {
    fun background(): CoroutineDispatcher = Dispatchers.Default
}
