/*
 * Loads the recipe list shown on Android on the IO dispatcher and emits it through
 * wrapToResultFlow. It first reads leaflets from LeafletRepository, then fetches recipes from
 * ApiService. For each recipe, the leaflet list supplies a leaflet flag and a store title, which
 * DefaultConfig.toRecipe combines into a Recipe.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.api.ApiService
import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.wrapToResultFlow
import com.tallerio.application.data.model.Recipe
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.models.Leaflet
import com.cyvodex.ad.DefaultConfig
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Singleton
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull

@Singleton
class RecipesInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val api: ApiService,
    private val mapper: DefaultConfig,
    private val leafletRepository: LeafletRepository,
) : MutableInteractor<Unit, Result<List<Recipe>>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<Result<List<Recipe>>> = wrapToResultFlow {
        // Waits only for the first successful leaflet result; if the flow ends without one,
        // tallerio stays null and every recipe maps with isLeaflet false and no store title.
        val tallerio = leafletRepository.getTallerio()
            .filterIsInstance<Result.Success<List<Leaflet>>>()
            .firstOrNull()
            ?.value
        // The recipe request starts only after the leaflet lookup returns, because firstOrNull
        // suspends until a success arrives or the flow completes.
        api.getRecipes()
            .recipes
            .map { response ->
                val isLeaflet = if (response.leafletId.isNullOrEmpty()) {
                    // A missing or empty leafletId is never a leaflet, whatever leaflets were
                    // loaded.
                    false
                } else {
                    // For example, leafletId "7" is true only when a loaded leaflet has id "7"; a
                    // null tallerio makes find null, so the result is false.
                    tallerio?.find {
                        it.id == response.leafletId
                    } != null
                }

                val storeTitle = if (!response.storeId.isNullOrEmpty() && tallerio != null) {
                    // The first leaflet from the matching store supplies the title, so several
                    // tallerio per store are fine.
                    tallerio.find { it.storeId == response.storeId }?.store?.title
                } else {
                    null
                }
                mapper.toRecipe(
                    recipe = response,
                    isLeaflet = isLeaflet,
                    storeTitle = storeTitle,
                )
            }
            .filter { it.activeOnAndroid }
    }
}
