package com.cyvodex.ad

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ShoppingListEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    var name: String?,
    val publishDate: String?,
    val ownerId: String?,
    var remoteId: String?,
    var isFromRecipe: Boolean,
    var copyOfRecipeList: Boolean,
    var sourceId: String?,
    @ColumnInfo(name = "isShared") var isSynced: Boolean,
    val cyvodexShoppingListId: String?
) {
    // The repository reads and sets the synced flag under its column's name, isShared.
    fun isShared(): Boolean = isSynced

    fun setShared(shared: Boolean) {
        isSynced = shared
    }
}
