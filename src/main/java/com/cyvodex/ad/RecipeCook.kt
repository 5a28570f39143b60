package com.cyvodex.ad

/**
 * A recipe author as the recipe screens list them: id, name, avatar and number of recipes.
 */
data class RecipeCook(
    val cookId: String,
    val name: String,
    val imageUrl: String?,
    val count: Int
)
