/*
 * Room data access for leaflet selections stored against shopping lists: whole-entity inserts,
 * updates and deletes, plus queries by list, store, remote id, url and article. Several queries
 * share one expiry test. A row counts as expired when its store is not 'OTHERS', leafletDateTo is
 * set and not later than now, and it is not done. existsExpired and markOutdatedPrompt also
 * require presentedOutdatedPrompt to be 0, so a prompt can be checked for and then flagged once
 * per row.
 */
package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * Room supplies the implementation. The mixed spellings of the table name in the queries all refer
 * to one table, because SQLite ignores case in table names.
 */
@Dao
interface LeafletSelectionDao {
    /**
     * Returns the row id of the inserted entity.
     */
    @Insert
    fun insert(entity: LeafletSelectionEntity): Long

    /**
     * Returns the new row ids in the order of the input list.
     */
    @Insert
    fun insertAll(itemList: List<LeafletSelectionEntity>): List<Long>

    /**
     * Deletes by the entity's primary key. A key with no row deletes nothing.
     */
    @Delete
    fun delete(item: LeafletSelectionEntity)

    @Delete
    fun deleteAll(item: List<LeafletSelectionEntity>)

    /**
     * Returns the number of rows changed, which is 0 when no row has the entity's key.
     */
    @Update
    fun update(item: LeafletSelectionEntity): Int

    /**
     * Returns the number of rows flagged. Rows already flagged are excluded, so a second run with
     * the same now returns 0. A null now matches no row, because a comparison with NULL is not
     * true.
     */
    @Query("UPDATE LeafletSelectionEntity SET presentedOutdatedPrompt = 1 WHERE shoppingListId == :shoppingListId AND storeName != 'OTHERS' AND leafletDateTo IS NOT NULL AND leafletDateTo <= :now AND isDone == 0 AND presentedOutdatedPrompt == 0")
    fun markOutdatedPrompt(shoppingListId: Long, now: Long?): Int

    /**
     * Detaches rows from a remote id. A null remoteId matches nothing for the same NULL reason.
     */
    @Query("UPDATE LeafletSelectionEntity SET remoteId = null WHERE remoteId == :remoteId")
    fun clearRemoteId(remoteId: String?): Int

    /**
     * Sets both columns in one statement. A null dateNow stores NULL as the purchase date.
     */
    @Query("UPDATE LeafletSelectionEntity SET isDone = :isDone, dateOfPurchase = :dateNow WHERE id == :id")
    fun updateDone(id: Long, isDone: Boolean, dateNow: Long?): Int

    /**
     * Returns the number of done rows removed from that list.
     */
    @Query("DELETE FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId AND isDone == 1")
    fun deleteDone(shoppingListId: Long): Int

    @Query("DELETE FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId AND storeName == :storeName")
    fun deleteByStore(storeName: String?, shoppingListId: Long): Int

    /**
     * A null id deletes no rows.
     */
    @Query("DELETE FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId")
    fun deleteByShoppingList(shoppingListId: Long?): Int

    @Query("SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId")
    fun getItemsOfList(shoppingListId: Long): List<LeafletSelectionEntity>

    @Query("SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId AND isDone == 1")
    fun getDoneItems(shoppingListId: Long): List<LeafletSelectionEntity>

    /**
     * Returns null when no row has the id.
     */
    @Query("SELECT * FROM LEAFLETSELECTIONENTITY WHERE id == :id")
    fun getById(id: Long): LeafletSelectionEntity?

    @Query("SELECT * FROM leafletselectionentity WHERE remoteId == :remoteId")
    fun getByRemoteId(remoteId: String?): LeafletSelectionEntity?

    @Query("SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId AND storeName == :store")
    fun getByStore(store: String?, shoppingListId: Long): List<LeafletSelectionEntity>

    /**
     * Searches every shopping list, not just one.
     */
    @Query("SELECT * FROM LeafletSelectionEntity WHERE url == :url")
    fun getByUrl(url: String?): List<LeafletSelectionEntity>

    /**
     * The articleId IS NULL test keeps only selections that are not tied to an article.
     */
    @Query("SELECT * FROM LeafletSelectionEntity WHERE url == :url AND articleId IS NULL")
    fun getByUrlWithoutArticle(url: String?): List<LeafletSelectionEntity>

    /**
     * The swapped operand order in the list test does not change the result.
     */
    @Query("SELECT * FROM LEAFLETSELECTIONENTITY WHERE url == :url AND :shoppingListId == shoppingListId")
    fun getByUrlAndShoppingList(url: String?, shoppingListId: Long): List<LeafletSelectionEntity>

    @Query("SELECT * FROM LEAFLETSELECTIONENTITY WHERE url == :url AND :shoppingListId == shoppingListId AND articleId IS NULL")
    fun getByUrlAndShoppingListWithoutArticle(url: String?, shoppingListId: Long): List<LeafletSelectionEntity>

    /**
     * Uses the expiry test without the prompt flag, so rows come back whether or not a prompt was
     * shown for them.
     */
    @Query("SELECT * FROM LeafletSelectionEntity where shoppingListId == :shoppingListId AND storeName != 'OTHERS' AND leafletDateTo IS NOT NULL AND leafletDateTo <= :now AND isDone == 0")
    fun getExpiredItems(shoppingListId: Long, now: Long?): List<LeafletSelectionEntity>

    /**
     * Filters on one store instead of excluding 'OTHERS'. The other expiry conditions are the
     * same.
     */
    @Query("SELECT * FROM LeafletSelectionEntity where shoppingListId == :shoppingListId AND storeName == :store AND leafletDateTo IS NOT NULL AND leafletDateTo <= :now AND isDone == 0")
    fun getExpiredByStore(store: String?, shoppingListId: Long, now: Long?): List<LeafletSelectionEntity>

    /**
     * True exactly when markOutdatedPrompt with the same arguments would flag at least one row.
     */
    @Query("SELECT EXISTS (SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == :shoppingListId AND storeName != 'OTHERS' AND leafletDateTo IS NOT NULL AND leafletDateTo <= :now AND isDone == 0 AND presentedOutdatedPrompt == 0)")
    fun existsExpired(shoppingListId: Long, now: Long?): Boolean

    /**
     * articleId is non-null here, so rows with no article never match.
     */
    @Query("SELECT * FROM LeafletSelectionEntity WHERE articleId == :articleId AND shoppingListId == :shoppingListId")
    fun getByArticle(articleId: String, shoppingListId: Long): List<LeafletSelectionEntity>
}
