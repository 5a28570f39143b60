package com.tallerio.application.view.recipe.details

import com.tallerio.application.data.model.Recipe

internal fun updateCookRecipesAmount(recipes: List<Recipe>, viewModel: RecipeDetailsViewModel) {
  // Counts all recipes sharing the current cook's id, including the current recipe if listed;
  // three matches store 3.
  val otherRecipes = recipes.count { it.cookId == viewModel.recipe.cookId }

  val uiState = viewModel.mutableUiState
  // Retries until the new state is set without a concurrent change in between
  while (true) {
    val value = uiState.value
    if (uiState.compareAndSet(value, value.copy(cookRecipesAmount = otherRecipes))) {
      break
    }
  }
}
