/*
 * Gson model for a single recipe, holding its identifiers, cook, display details and flags for
 * iOS, Android and web; the properties typed with ? may be absent or null in the JSON.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping or renaming these properties, and SerializedName pins
 * each JSON key, so renaming a Kotlin property does not break parsing.
 */
@Keep
data class RecipeResponse(
    @SerializedName("recipeId")
    val recipeId: String,
    @SerializedName("cookId")
    val cookId: String,
    @SerializedName("cookName")
    val cookName: String,
    @SerializedName("urlRecipe")
    val urlRecipe: String,
    @SerializedName("storeId")
    val storeId: String?,
    @SerializedName("tags")
    val tags: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("preparationTime")
    val preparationTime: Int,
    @SerializedName("numberOfServings")
    val numberOfServings: Int,
    @SerializedName("difficulty")
    val difficulty: String,
    @SerializedName("activeOnIos")
    val activeOnIos: Boolean,
    @SerializedName("activeOnAndroid")
    val activeOnAndroid: Boolean,
    @SerializedName("activeOnWeb")
    val activeOnWeb: Boolean,
    @SerializedName("leafletId")
    val leafletId: String?,
    @SerializedName("productList")
    val productList: List<String>?
)
