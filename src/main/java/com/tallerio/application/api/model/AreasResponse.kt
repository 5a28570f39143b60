/*
 * Gson wrapper holding the per-page area list from the areas key.
 */
package com.tallerio.application.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AreasResponse(
    @SerializedName("areas")val areas: List<AreaResponse>
)
