package com.cyvodex.ad

import androidx.room.DatabaseView

/**
 * Per list: allItems counts its selections, selectedItems those that are done.
 */
@DatabaseView("SELECT ShoppingListEntity.id, ShoppingListEntity.name, count(LSE.isDone) as allItems, count(CASE WHEN LSE.isDone THEN 1 END) as selectedItems, ShoppingListEntity.isShared, ShoppingListEntity.copyOfRecipeList FROM ShoppingListEntity LEFT JOIN LeafletSelectionEntity LSE on ShoppingListEntity.id = LSE.shoppingListId GROUP BY ShoppingListEntity.id")
data class ShoppingListCount(
    val id: Long,
    val name: String?,
    val allItems: Int,
    val selectedItems: Int,
    val isShared: Boolean,
    val copyOfRecipeList: Boolean
)
