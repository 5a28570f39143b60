/*
 * A Room row that holds one store's new-offers notification time, one row per store id.
 */
package com.cyvodex.ad

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "NewOffersEntity")
data class NewOfferEntity(
    @PrimaryKey val storeId: String,
    @ColumnInfo(defaultValue = "0") val notificationTimestamp: Long
)
