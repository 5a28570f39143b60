/*
 * Matches a JSON object that nests one Section under the section key.
 */
package com.tallerio.application.modules.firebaseRemoteConfigModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SectionWrapper(
    @SerializedName("section") val section: Section
)
