package com.cyvodex.ad

/**
 * One store on the onboarding list of favourites. [visible] is switched by the search filter, so
 * it is the only mutable field.
 */
data class FavouriteStoreItem(
    val storeId: String,
    val title: String,
    val position: Int,
    val isFavourite: Boolean,
    val thumbmailUrl: String?,
    var visible: Boolean
)
