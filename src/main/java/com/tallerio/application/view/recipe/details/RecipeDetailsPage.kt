/*
 * Lists the three kinds of page the recipe details pager shows, so a when over them needs no else
 * branch.
 */
package com.tallerio.application.view.recipe.details

import com.tallerio.application.data.model.Recipe
import com.tallerio.application.data.model.RecipeStep

sealed interface RecipeDetailsPage {
    data class RecipeHeader(val recipe: Recipe) : RecipeDetailsPage
    data class RecipeStepPage(val recipeStep: RecipeStep) : RecipeDetailsPage
    data object RecipeEndPage : RecipeDetailsPage
}
