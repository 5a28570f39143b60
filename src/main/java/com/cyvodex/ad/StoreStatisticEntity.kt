package com.cyvodex.ad

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per store. The synced* fields hold the counts as of the last merge with the remote copy.
 */
@Entity
data class StoreStatisticEntity(
    @PrimaryKey val storeId: String,
    @ColumnInfo(defaultValue = "0") var lastStoreLeafletOpenTimestamp: Long = 0L,
    @ColumnInfo(defaultValue = "0") var numberOfOpenedTallerio: Int = 0,
    @ColumnInfo(name = "lastRemoteNumberOfOpenedTallerio", defaultValue = "0") var syncedOpenedTallerio: Int = 0,
    @ColumnInfo(defaultValue = "0") var numberOfPagesSeen: Int = 0,
    @ColumnInfo(name = "lastRemoteNumberOfPagesSeen", defaultValue = "0") var syncedPagesSeen: Int = 0,
    @ColumnInfo(name = "toSend") var needsPush: Boolean = true,
    val storeVisibleName: String? = null
)
