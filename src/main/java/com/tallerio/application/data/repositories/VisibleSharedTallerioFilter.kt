package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet

/**
 * Helper class for filtering visible shared tallerio.
 */
internal class VisibleSharedTallerioFilter(
    private val result: Result<List<Leaflet>>
) {

    /**
     * Only a Success is filtered, keeping tallerio whose isVisible() is true; any other result is
     * returned unchanged.
     */
    fun filterVisible(): Result<List<Leaflet>> {
        return when (result) {
            is Result.Success -> {
                val visibleTallerio = result.value.filter { it.isVisible() }
                Result.Success(visibleTallerio)
            }
            else -> result
        }
    }
}
