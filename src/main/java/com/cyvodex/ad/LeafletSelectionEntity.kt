/*
 * Room entity for one selected rectangle on a leaflet page image, given by x, y, bitmap size and
 * page, along with store, article and leaflet details, and linked to a shopping list.
 */
package com.cyvodex.ad

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Deleting a shopping list row also deletes its selections, and inserting a selection whose
 * shoppingListId matches no list id breaks the constraint.
 */
@Entity(
 foreignKeys = [ForeignKey(
  childColumns = ["shoppingListId"],
  entity = ShoppingListEntity::class,
  onDelete = ForeignKey.CASCADE,
  parentColumns = ["id"]
 )]
)
data class LeafletSelectionEntity(
 @PrimaryKey var id: Long?,
 @ColumnInfo(index = true) val shoppingListId: Long,
 val x: Int, val y: Int, val bitmapWidth: Int, val bitmapHeight: Int, val page: Int,
 val name: String?, val url: String?, val leafletName: String?,
 val storeName: String?, val storeThumbnail: String?,
 var isDone: Boolean,
 // stored under the column name "originalId"
 @ColumnInfo(name = "originalId") val leafletId: String?,
 val storeId: String?, var remoteId: String?,
 val dateAdded: Date?, val dateOfPurchase: Date?, val leafletDateTo: Date?,
 var presentedOutdatedPrompt: Boolean, val description: String?, val articleId: String?,
 val articleImageUrl: String?)
