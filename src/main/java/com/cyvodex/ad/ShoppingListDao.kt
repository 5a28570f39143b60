/*
 * Room queries over ShoppingListEntity and the ShoppingListCount view. The two
 * getShoppingListCounts variants are observable and emit again whenever the tables behind the view
 * change. Every other method returns a plain value and runs synchronously on the calling thread.
 */
package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow

@Dao
interface ShoppingListDao {
    /**
     * Emits a new list after any change to ShoppingListEntity or LeafletSelectionEntity, the
     * tables the view reads.
     */
    @Query("SELECT * FROM ShoppingListCount")
    fun getShoppingListCounts(): Flowable<List<ShoppingListCount>>

    @Query("SELECT * FROM ShoppingListCount")
    fun getShoppingListCountsFlow(): Flow<List<ShoppingListCount>>

    @Query("SELECT sourceId FROM ShoppingListEntity WHERE sourceId IS NOT null")
    fun getSourceIds(): List<String>

    /**
     * In SQL, sourceId == NULL is never true, so a null argument always yields null. getByRemoteId
     * behaves the same way.
     */
    @Query("SELECT * FROM ShoppingListEntity WHERE sourceId == :sourceId")
    fun getBySourceId(sourceId: String?): ShoppingListEntity?

    @Query("SELECT * FROM ShoppingListEntity WHERE id == :id")
    fun getById(id: Long): ShoppingListEntity?

    @Query("SELECT remoteId FROM ShoppingListEntity WHERE remoteId IS NOT null AND isShared == 1")
    fun getRemoteIdsOfShared(): List<String>

    @Query("SELECT * FROM ShoppingListEntity")
    fun getAll(): List<ShoppingListEntity>

    /**
     * If several rows share the id, only the first row the query returns is mapped.
     */
    @Query("SELECT * FROM ShoppingListEntity WHERE cyvodexShoppingListId == :cyvodexShoppingListId")
    fun getByCyvodexId(cyvodexShoppingListId: String): ShoppingListEntity?

    @Query("SELECT COUNT(*) FROM ShoppingListEntity")
    fun getCount(): Int

    @Query("SELECT * FROM ShoppingListEntity WHERE remoteId == :remoteId")
    fun getByRemoteId(remoteId: String?): ShoppingListEntity?

    @Query("SELECT * FROM ShoppingListEntity WHERE remoteId IS NOT null AND isShared == 1")
    fun getSharedWithRemoteId(): List<ShoppingListEntity>

    /**
     * Matches the row by the entity's primary key; the other fields play no part.
     */
    @Delete
    fun delete(entity: ShoppingListEntity)

    /**
     * Returns the new rowid, which SQLite assigns when the entity's id is null.
     */
    @Insert
    fun insert(entity: ShoppingListEntity): Long

    /**
     * Matches the row by primary key and returns how many rows changed, which is 0 when no row has
     * that id.
     */
    @Update
    fun update(entity: ShoppingListEntity): Int

    /**
     * Only the row whose id is 0 is changed, so the returned count is 0 or 1.
     */
    @Query("UPDATE ShoppingListEntity SET name = :defaultName WHERE id == 0")
    fun renameAll(defaultName: String?): Int
}
