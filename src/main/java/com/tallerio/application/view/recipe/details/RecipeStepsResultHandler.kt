/*
 * Wraps a RecipeDetailsViewModel as a suspend callback taking a Result of recipe steps, so it can
 * be passed wherever such a function is expected; each call forwards the result to
 * RecipeDetailsViewModel.onRecipesResult.
 */
package com.tallerio.application.view.recipe.details

import com.tallerio.application.common.Result
import com.tallerio.application.data.model.RecipeStep
import kotlin.jvm.internal.AdaptedFunctionReference

internal class RecipeStepsResultHandler(private val recipeDetailsViewModel: RecipeDetailsViewModel) :
  AdaptedFunctionReference(2, recipeDetailsViewModel, RecipeDetailsViewModel::class.java,
      "handleRecipeStepsResult", "handleRecipeStepsResult(Lcom/tallerio/application/common/Result;)V", 4),
  suspend (Result<List<RecipeStep>>) -> Unit {
  override suspend fun invoke(result: Result<List<RecipeStep>>) {
    RecipeDetailsViewModel.onRecipesResult(recipeDetailsViewModel, result)
  }
}
