/*
 * Loads the steps for the given String key from ApiService and maps each one with
 * RecipeStepMapper. The list is wrapped in a Result flow that runs on the IO dispatcher.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.api.ApiService
import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.wrapToResultFlow
import com.tallerio.application.data.model.RecipeStep
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.RecipeStepMapper
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RecipeStepsInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val api: ApiService,
    private val mapper: RecipeStepMapper
) : MutableInteractor<String, Result<List<RecipeStep>>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: String): Flow<Result<List<RecipeStep>>> {
        return wrapToResultFlow {
            // Each element of the API response is mapped in order, so an empty response gives an
            // empty list.
            api.getRecipeSteps(params)
                .map(mapper::map)
        }
    }
}
