/*
 * Returns only the cooks that GetRecipeCooksInteractor derives from the given recipes and whose
 * cookId is in the recommended list read from SettingsModule.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.ResultInteractor
import com.tallerio.application.data.model.Recipe
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.GetRecipeCooksInteractor
import com.cyvodex.ad.RecipeCook
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetRecommendedCooksInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val getRecipeCooksInteractor: GetRecipeCooksInteractor,
    private val settingsModule: SettingsModule
) : ResultInteractor<List<Recipe>, List<RecipeCook>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.default

    override suspend fun doWork(input: List<Recipe>): List<RecipeCook> {
        val recommendedCooks = settingsModule.getRecommendedCooks()
        // The result keeps the order returned by GetRecipeCooksInteractor. The settings list only
        // decides which cooks stay, so an empty recommended list yields no cooks.
        return getRecipeCooksInteractor.execute(input).filter { recommendedCooks.contains(it.cookId) }
    }
}
