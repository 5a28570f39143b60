/*
 * Narrows a successful leaflet result to the leaflets whose groupId equals the given one. Any
 * other result is returned unchanged.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet

fun getGroupedTallerio(
    result: Result<List<Leaflet>>,
    groupId: String
): Result<List<Leaflet>> {
    return when (result) {
        is Result.Success -> Result.Success(result.value.filter { it.groupId == groupId })
        else -> result
    }
}
