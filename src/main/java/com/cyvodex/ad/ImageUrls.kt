package com.cyvodex.ad

import com.tallerio.application.R

/**
 * Addresses of the images the back end serves next to its data (base URL: the api_base_url
 * setting): recipe photos, cook avatars and loyalty-card artwork.
 */
object ImageUrls {
    private val baseUrl: String
        get() = LeafletApplication.appResources.getString(R.string.api_base_url)

    @JvmStatic
    fun recipeImageUrl(recipeId: String): String = "${baseUrl}recipes/$recipeId/image.jpg"

    @JvmStatic
    fun avatarUrl(cookId: String): String = "${baseUrl}recipes/cooks/$cookId.jpg"

    @JvmStatic
    fun getImageUrl(imageName: String?): String = forName(imageName)

    @JvmStatic
    fun forName(imageName: String?): String = "${baseUrl}loyalty_cards/images/$imageName.png"
}
