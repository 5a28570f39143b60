/*
 * Gson model of one recipe step, with a name, a main and an extra description, and an image URL;
 * every field is nullable.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecipeStepResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("extraDescription")
    val extraDescription: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?
)
