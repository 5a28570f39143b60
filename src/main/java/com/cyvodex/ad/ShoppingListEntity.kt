package com.cyvodex.ad

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ShoppingListEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    var name: String?,
    val publishDate: String?,
    val ownerId: String?,
    var remoteId: String?,
    val isFromRecipe: Boolean,
    val copyOfRecipeList: Boolean,
    val sourceId: String?,
    val isShared: Boolean,
    val cyvodexShoppingListId: String?
)
