/*
 * Narrows a successful result to the leaflets of one store's category whose groupId matches the
 * given one. Any other result is returned unchanged.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.tallerio.application.models.Leaflet

private class StoreGroupedTallerio(
    private val repository: LeafletRepository,
    private val result: Result<List<Leaflet>>,
    private val storeUsableName: String,
    private val groupId: String
) {
    operator fun invoke(): Result<List<Leaflet>> {
        if (result is Result.Success) {
            val category = repository.tallerioModule.getCategory(storeUsableName)
            // The success payload itself is ignored, and the leaflets are reread from the
            // repository's category.
            return Result.Success(category.getTallerioList().filter { it.groupId != null && it.groupId == groupId })
        }
        return result
    }
}
