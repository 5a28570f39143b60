package com.cyvodex.ad

import com.tallerio.application.api.model.RecipeStepResponse
import com.tallerio.application.data.model.RecipeStep
import javax.inject.Inject

/**
 * A step as the API sends it to the step the app shows; missing parts become empty strings.
 */
class RecipeStepMapper @Inject constructor() {
    fun map(response: RecipeStepResponse): RecipeStep = RecipeStep(
        response.name.orEmpty(),
        response.description.orEmpty(),
        response.extraDescription.orEmpty(),
        response.imageUrl.orEmpty()
    )
}
