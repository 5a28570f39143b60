/*
 * Wraps the JSON object whose articles array Gson turns into a list of Article.
 */
package com.tallerio.application.modules.firebaseRemoteConfigModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Articles(
    @SerializedName("articles") val articles: List<Article>
)
