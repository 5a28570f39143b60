/*
 * Gson envelope holding a list of recipes together with the UTC timestamp string sent with them.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecipesResponse(
    @SerializedName("timestampUtc")
    val timestampUtc: String,
    @SerializedName("recipes")
    val recipes: List<RecipeResponse>
)
