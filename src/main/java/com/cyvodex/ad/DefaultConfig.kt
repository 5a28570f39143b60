package com.cyvodex.ad

import com.tallerio.application.api.model.RecipeResponse
import com.tallerio.application.data.model.Recipe
import javax.inject.Inject

/**
 * Maps a recipe of the recipes feed to the app's Recipe. The leaflet id is kept only when that
 * leaflet is among the current ones; tags come comma-separated.
 */
class DefaultConfig @Inject constructor() {
    fun toRecipe(recipe: RecipeResponse, isLeaflet: Boolean, storeTitle: String?): Recipe = Recipe(
        recipeId = recipe.recipeId,
        cookId = recipe.cookId,
        cookName = recipe.cookName,
        urlRecipe = recipe.urlRecipe,
        storeId = recipe.storeId,
        storeName = storeTitle,
        tags = recipe.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
        title = recipe.title,
        preparationTime = recipe.preparationTime,
        numberOfServings = recipe.numberOfServings,
        difficulty = Recipe.Difficulty.parse(recipe.difficulty),
        activeOnIos = recipe.activeOnIos,
        activeOnAndroid = recipe.activeOnAndroid,
        activeOnWeb = recipe.activeOnWeb,
        leafletId = recipe.leafletId.takeIf { isLeaflet },
        productList = recipe.productList.orEmpty()
    )
}
