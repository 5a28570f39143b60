/*
 * Firestore document model for one shopping-list entry, combining page, x, y and bitmap size
 * fields with store, article and date details.
 */
package com.tallerio.application.firestore.shoppinglist

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Every property has a default, so Kotlin also generates the no-argument constructor Firestore
 * uses to build objects; IgnoreExtraProperties skips document fields not declared here, and
 * remoteId alone is var so it can be set later.
 */
@Keep
@IgnoreExtraProperties
data class ShoppingListItem(
    var remoteId: String? = null,
    val x: Int = -1,
    val y: Int = -1,
    val bitmapWidth: Int = 0,
    val bitmapHeight: Int = 0,
    val page: Int = -1,
    val name: String? = null,
    val url: String? = null,
    val leafletName: String? = null,
    val storeName: String? = null,
    val storeThumbnail: String? = null,
    val done: Boolean = false,
    val originalId: String? = null,
    val storeId: String? = null,
    val dateAdded: Timestamp? = null,
    val dateOfPurchase: Timestamp? = null,
    val leafletDateTo: Timestamp? = null,
    val isPresentedOutdatedPrompt: Boolean = false,
    val description: String? = null,
    val articleId: String? = null,
    val articleImageUrl: String? = null
)
