/*
 * Stores and reads rows of the LeafletSelectionEntity table on behalf of the LeafletSelectionDao
 * interface, using Room on SQLite. Each row holds a shopping-list id, a position and size on a
 * leaflet page, store and leaflet text, done and prompt flags, three dates and optional article
 * data. The constructor builds three entity adapters and six shared statements on the given
 * database, and every write method reuses one of them inside its own transaction. The entity
 * readers bind their arguments into a pooled RoomSQLiteQuery, map the matching rows (or only the
 * first row, for the single-result lookups) with the same 23-column mapping, and close the cursor
 * and release the query in a finally block. One update and three expiry queries share a rule: a
 * row has expired when its leafletDateTo is not NULL and is at or before the caller's now value,
 * and isDone is 0.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements every LeafletSelectionDao method against one RoomDatabase. All fields are final and
 * are set in the constructor, so an instance keeps no per-call data. Apart from the database, its
 * only state is the compiled statements that the adapters and shared statements cache between
 * calls. Any change to the table's columns has to be mirrored in three places here: the insert,
 * the update and the reader mappings.
 */
public final class LeafletSelectionDaoImpl implements LeafletSelectionDao {
  /**
   * The database that every method works on. Writes open and end transactions on it, and reads
   * pass it to DBUtil.query. Each public method first calls assertNotSuspendingTransaction on it,
   * so readers and writers are bound by the same rule about the calling context.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity as a new row using INSERT OR ABORT. It is used only by insert and
   * insertAll, which return the row ids that SQLite reports for the inserted rows.
   */
  private final EntityInsertionAdapter<LeafletSelectionEntity> __insertionAdapterOfLeafletSelectionEntity;

  /**
   * Deletes the row whose id equals the entity's id. The entity's other 22 fields play no part in
   * choosing the row, so a stale copy of an entity still deletes the current row.
   */
  private final EntityDeletionOrUpdateAdapter<LeafletSelectionEntity> __deletionAdapterOfLeafletSelectionEntity;

  /**
   * Overwrites all 23 columns of the row whose id equals the entity's id. It writes back every
   * field, not only the changed ones, so the caller must pass a complete entity. Only update uses
   * it.
   */
  private final EntityDeletionOrUpdateAdapter<LeafletSelectionEntity> __updateAdapterOfLeafletSelectionEntity;

  /**
   * Compiled once and reused by markOutdatedPrompt through acquire and release. The flag it sets
   * is the same one existsExpired tests. Right after it runs, existsExpired with the same
   * arguments finds no matching rows until new ones are written.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkOutdatedPrompt;

  /**
   * Shared statement behind clearRemoteId. It clears the remoteId of every row holding the value,
   * not just the first one.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearRemoteId;

  /**
   * Shared statement behind updateDone. It changes only two columns of the single row chosen by id
   * and leaves every other field alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDone;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDone;

  /**
   * Shared statement behind deleteByStore. It removes the rows of one list for one store name,
   * whatever their done flag.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStore;

  /**
   * Shared statement behind deleteByShoppingList. It removes every row of one list.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByShoppingList;

  /**
   * Builds the three entity adapters and the six shared statements on the given database. Each one
   * only supplies its SQL text from createQuery, and Room compiles that text when the statement is
   * first acquired. Constructing this class therefore runs no SQL and cannot fail because of the
   * schema; a column mismatch shows up only at the first call that uses the statement.
   */
  public LeafletSelectionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLeafletSelectionEntity = new EntityInsertionAdapter<LeafletSelectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the order of the 23 placeholders, and bind fills them by position.
        // Adding, removing or moving a column here must be matched in bind. OR ABORT makes a
        // constraint conflict fail this one statement with an exception instead of replacing the
        // stored row.
        return "INSERT OR ABORT INTO `LeafletSelectionEntity` (`id`,`shoppingListId`,`x`,`y`,`bitmapWidth`,`bitmapHeight`,`page`,`name`,`url`,`leafletName`,`storeName`,`storeThumbnail`,`isDone`,`originalId`,`storeId`,`remoteId`,`dateAdded`,`dateOfPurchase`,`leafletDateTo`,`presentedOutdatedPrompt`,`description`,`articleId`,`articleImageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the insert statement. Each nullable reference field gets the same
      // test: null binds SQL NULL, otherwise the value is bound as text or as an integer.
      // Primitive fields are bound directly.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LeafletSelectionEntity value) {
        // An entity with a null id gets NULL in the id column, which leaves the value to the
        // table's definition. insertAndReturnId then reports the row id that SQLite gave the new
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Positions 2 to 7 are primitives and need no null check. The int getters for x, y, the
        // bitmap size and page are widened to long for bindLong.
        stmt.bindLong(2, value.getShoppingListId());
        stmt.bindLong(3, value.getX());
        stmt.bindLong(4, value.getY());
        stmt.bindLong(5, value.getBitmapWidth());
        stmt.bindLong(6, value.getBitmapHeight());
        stmt.bindLong(7, value.getPage());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getLeafletName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLeafletName());
        }
        if (value.getStoreName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStoreName());
        }
        if (value.getStoreThumbnail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStoreThumbnail());
        }
        // Booleans are stored as 1 or 0. The queries later compare isDone with 0 and 1 directly,
        // and the readers turn any nonzero value back into true.
        stmt.bindLong(13, value.isDone() ? 1L : 0L);
        // The entity's leafletId property is stored in the originalId column. Every reader looks
        // up originalId and passes it to the constructor in the leafletId position, so renaming
        // either side must keep this pairing.
        if (value.getLeafletId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLeafletId());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStoreId());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRemoteId());
        }
        final Long _tmp;
        // Dates go through DateConverter.toTimestamp and are stored as integers; a null result is
        // stored as NULL. The expiry queries compare leafletDateTo with the caller's now argument
        // as plain integers, so now must be in the same units that toTimestamp produces.
        _tmp = DateConverter.INSTANCE.toTimestamp(value.getDateAdded());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        final Long _tmp_1;
        // updateDone also writes dateOfPurchase, but it takes the value as a Long and stores it
        // without the converter. A caller must therefore use toTimestamp's units there too, or
        // readers will turn the stored value into a different Date.
        _tmp_1 = DateConverter.INSTANCE.toTimestamp(value.getDateOfPurchase());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        final Long _tmp_2;
        // leafletDateTo is the column the expiry queries test. A NULL here keeps the row out of
        // every expiry result and out of markOutdatedPrompt, however old the row is.
        _tmp_2 = DateConverter.INSTANCE.toTimestamp(value.getLeafletDateTo());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        // Stored as 1 or 0. markOutdatedPrompt sets it to 1, and existsExpired counts only rows
        // where it is still 0. An entity inserted with this flag true is therefore never reported
        // by existsExpired.
        stmt.bindLong(20, value.getPresentedOutdatedPrompt() ? 1L : 0L);
        if (value.getDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescription());
        }
        // articleId decides which rows the WithoutArticle URL queries return: they keep only rows
        // where this column is stored as NULL.
        if (value.getArticleId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArticleId());
        }
        if (value.getArticleImageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getArticleImageUrl());
        }
      }
    };
    // Deletion needs only the id, so its bind fills a single placeholder.
    this.__deletionAdapterOfLeafletSelectionEntity = new EntityDeletionOrUpdateAdapter<LeafletSelectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A NULL bound for id matches nothing, because `id = NULL` is never true in SQLite.
        // Deleting an entity whose id is null removes no row and raises no error.
        return "DELETE FROM `LeafletSelectionEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LeafletSelectionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Adapter used by update. Its bind repeats the insert bindings in the same positions and adds
    // the id once more for the WHERE clause.
    this.__updateAdapterOfLeafletSelectionEntity = new EntityDeletionOrUpdateAdapter<LeafletSelectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 23 follow the insert's column order, and placeholder 24 is the WHERE
        // id. Setting id to the value it is matched on leaves it unchanged. OR ABORT makes a
        // constraint conflict throw and undo this statement only.
        return "UPDATE OR ABORT `LeafletSelectionEntity` SET `id` = ?,`shoppingListId` = ?,`x` = ?,`y` = ?,`bitmapWidth` = ?,`bitmapHeight` = ?,`page` = ?,`name` = ?,`url` = ?,`leafletName` = ?,`storeName` = ?,`storeThumbnail` = ?,`isDone` = ?,`originalId` = ?,`storeId` = ?,`remoteId` = ?,`dateAdded` = ?,`dateOfPurchase` = ?,`leafletDateTo` = ?,`presentedOutdatedPrompt` = ?,`description` = ?,`articleId` = ?,`articleImageUrl` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final LeafletSelectionEntity value) {
        // Position 1 sets the id column to the entity's own id. The same getter feeds position 24,
        // so a matched row keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getShoppingListId());
        stmt.bindLong(3, value.getX());
        stmt.bindLong(4, value.getY());
        stmt.bindLong(5, value.getBitmapWidth());
        stmt.bindLong(6, value.getBitmapHeight());
        stmt.bindLong(7, value.getPage());
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        if (value.getLeafletName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLeafletName());
        }
        if (value.getStoreName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStoreName());
        }
        if (value.getStoreThumbnail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStoreThumbnail());
        }
        // Same 1-or-0 encoding as the insert, so a row written through this adapter still matches
        // the isDone == 0 and isDone == 1 filters.
        stmt.bindLong(13, value.isDone() ? 1L : 0L);
        // Same originalId-to-leafletId pairing as in the insert binding. Both bind methods must
        // change together.
        if (value.getLeafletId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLeafletId());
        }
        if (value.getStoreId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStoreId());
        }
        if (value.getRemoteId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRemoteId());
        }
        final Long _tmp;
        // Uses the same converter as the insert, so an updated row keeps the same date units that
        // the expiry comparisons rely on.
        _tmp = DateConverter.INSTANCE.toTimestamp(value.getDateAdded());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.INSTANCE.toTimestamp(value.getDateOfPurchase());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.INSTANCE.toTimestamp(value.getLeafletDateTo());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        // Rewriting the whole row also rewrites the prompt flag. An entity read before
        // markOutdatedPrompt ran and updated afterwards puts the flag back to its old value.
        stmt.bindLong(20, value.getPresentedOutdatedPrompt() ? 1L : 0L);
        if (value.getDescription() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDescription());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getArticleId());
        }
        if (value.getArticleImageUrl() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getArticleImageUrl());
        }
        // Position 24 chooses the row. A null id binds NULL, which matches no row, and update then
        // returns 0.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getId());
        }
      }
    };
    // Statement for markOutdatedPrompt. Its WHERE clause is exactly the existsExpired condition,
    // which is what lets the pair act as check-then-flag.
    this.__preparedStmtOfMarkOutdatedPrompt = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Example with now = 500 for list 3. A row with leafletDateTo 500, isDone 0, flag 0 and
        // storeName 'A' is flagged, because 500 <= 500. A row with leafletDateTo 501 is left
        // alone, and so is a row with storeName 'OTHERS'. A row with a NULL storeName is also left
        // alone, since `NULL != 'OTHERS'` yields NULL rather than true. Rows already flagged are
        // skipped, so they are never counted twice.
        final String _query = "UPDATE LeafletSelectionEntity SET presentedOutdatedPrompt = 1 WHERE shoppingListId == ? AND storeName != 'OTHERS' AND leafletDateTo IS NOT NULL AND leafletDateTo <= ? AND isDone == 0 AND presentedOutdatedPrompt == 0";
        return _query;
      }
    };
    this.__preparedStmtOfClearRemoteId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every row holding this remoteId loses it, so if several rows share the value, all of
        // them are cleared. The rows themselves stay in the table.
        final String _query = "UPDATE LeafletSelectionEntity SET remoteId = null WHERE remoteId == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDone = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both columns are written together. Marking a row not done with a null date clears
        // dateOfPurchase. The date is stored exactly as given, without DateConverter.
        final String _query = "UPDATE LeafletSelectionEntity SET isDone = ?, dateOfPurchase = ? WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDone = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only rows stored with isDone exactly 1 are removed. This is the same set that
        // getDoneItems returns.
        final String _query = "DELETE FROM LeafletSelectionEntity WHERE shoppingListId == ? AND isDone == 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByStore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no isDone filter, so done and open rows of the store are removed alike. Rows
        // with a NULL storeName never match `==`.
        final String _query = "DELETE FROM LeafletSelectionEntity WHERE shoppingListId == ? AND storeName == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByShoppingList = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the open and done rows of the list alike.
        final String _query = "DELETE FROM LeafletSelectionEntity WHERE shoppingListId == ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity inside its own transaction and returns the row id SQLite assigned to it. A
   * constraint conflict surfaces as an exception from this call.
   */
  @Override
  public long insert(final LeafletSelectionEntity entity) {
    // Room's check that fails when this blocking call is made inside a suspending transaction.
    // Every public method here starts with it, before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLeafletSelectionEntity.insertAndReturnId(entity);
      // Success is marked after the insert and before the return. endTransaction in the finally
      // block commits only when that mark is set, so an exception from the insert leaves the
      // transaction unmarked, and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. Either every row is written or, if one insert
   * throws, none is kept. The returned ids follow the order of itemList, and an empty list gives
   * an empty result.
   */
  @Override
  public List<Long> insertAll(final List<LeafletSelectionEntity> itemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfLeafletSelectionEntity.insertAndReturnIdsList(itemList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id inside a transaction. The count of removed rows is dropped, so the caller cannot
   * tell a missing row from a deleted one.
   */
  @Override
  public void delete(final LeafletSelectionEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLeafletSelectionEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity of the list by its id within one transaction. An exception part way
   * through rolls back the earlier deletions as well.
   */
  @Override
  public void deleteAll(final List<LeafletSelectionEntity> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLeafletSelectionEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all fields of item onto the row with the same id and returns how many rows changed. It
   * returns 0 when no row has that id or when the id is null. It never inserts a missing row.
   */
  @Override
  public int update(final LeafletSelectionEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfLeafletSelectionEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the prompt flag on the rows of a list that have expired by now and are not yet flagged,
   * and returns how many changed. A second call with the same arguments returns 0, because rows
   * that are already flagged no longer match.
   */
  @Override
  public int markOutdatedPrompt(final long shoppingListId, final Long now) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The outer finally block hands it back with release,
    // even when the update throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkOutdatedPrompt.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shoppingListId);
    _argIndex = 2;
    // A null now binds NULL. Since `leafletDateTo <= NULL` is never true, the call changes nothing
    // and returns 0.
    if (now == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, now);
    }
    // Two nested try blocks: the inner one ends the transaction, committing only on success, and
    // the outer one releases the statement after that. Binding happens before both, on the
    // acquired statement.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the UPDATE changed, and that number is
        // this method's result.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkOutdatedPrompt.release(_stmt);
    }
  }

  /**
   * Clears remoteId on every row that holds the given value and returns how many rows changed. A
   * null argument matches no row, so it returns 0.
   */
  @Override
  public int clearRemoteId(final String remoteId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and is released only after the
    // transaction ends, in the outer finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteId.acquire();
    int _argIndex = 1;
    if (remoteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remoteId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearRemoteId.release(_stmt);
    }
  }

  /**
   * Sets isDone and dateOfPurchase of the row with the given id. Example: updateDone(7, true,
   * 5000L) stores isDone 1 and dateOfPurchase 5000 in row 7, and returns 1 if row 7 exists, else
   * 0. Passing dateNow as null stores NULL.
   */
  @Override
  public int updateDone(final long id, final boolean isDone, final Long dateNow) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDone.acquire();
    int _argIndex = 1;
    // Arguments are bound in SQL order, which differs from the parameter order: isDone goes to 1,
    // dateNow to 2 and id to 3.
    _stmt.bindLong(_argIndex, isDone ? 1L : 0L);
    _argIndex = 2;
    if (dateNow == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, dateNow);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // A row that already holds these values still counts as changed, so a repeated call
        // returns 1 again, not 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDone.release(_stmt);
    }
  }

  /**
   * Removes the done rows of one list inside a transaction and returns how many were deleted. It
   * returns 0 when the list has no done rows.
   */
  @Override
  public int deleteDone(final long shoppingListId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDone.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shoppingListId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteDone.release(_stmt);
    }
  }

  /**
   * Deletes all rows of a list whose storeName equals storeName and returns the count. The SQL
   * takes shoppingListId first, so the binding order is the reverse of the parameter order.
   */
  @Override
  public int deleteByStore(final String storeName, final long shoppingListId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shoppingListId);
    _argIndex = 2;
    // A null storeName binds NULL. `storeName == NULL` is never true, so nothing is deleted and 0
    // is returned.
    if (storeName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storeName);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByStore.release(_stmt);
    }
  }

  /**
   * Deletes every row of the list and returns the count. This method takes a boxed Long, and a
   * null value matches nothing and returns 0.
   */
  @Override
  public int deleteByShoppingList(final Long shoppingListId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByShoppingList.acquire();
    int _argIndex = 1;
    if (shoppingListId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, shoppingListId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByShoppingList.release(_stmt);
    }
  }

  /**
   * Returns all rows of the list, done or not, and an empty list when there are none. The SQL has
   * no ORDER BY, so the order is whatever SQLite returns.
   */
  @Override
  public List<LeafletSelectionEntity> getItemsOfList(final long shoppingListId) {
    final String _sql = "SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == ?";
    // Takes a pooled query object sized for one argument. The finally block releases it back to
    // the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shoppingListId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor (false) and without a cancellation signal (null).
    // The cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order in which SELECT
      // * returns columns does not matter. getColumnIndexOrThrow throws if a column is missing,
      // which points at a mismatch between this mapping and the table.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      // The originalId column feeds the entity's leafletId value.
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      // The cursor's row count sizes the list up front, so adding rows never has to grow it.
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        // id is read as a nullable Long: NULL becomes null, and any other value becomes its long.
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        // Every row here has shoppingListId equal to the argument, because of the WHERE clause. It
        // is read as a primitive, with no null check.
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        // Position and size columns are read as int, matching the int getters that the bind
        // methods widen to long.
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        // A NULL date column gives a null Long here, and DateConverter.toDate decides which Date
        // the entity receives for it.
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        // Read back with the same nonzero rule, so a flag set by markOutdatedPrompt appears as
        // true.
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // The 23 values go to the entity constructor by position, in the same order as the
        // insert's column list. Two values of the same type swapped here would still compile, but
        // every row would come back wrong.
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query are in the finally block, so both happen even
      // when a column lookup or the mapping throws. The cursor is closed before the query object
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of the list whose isDone is stored as exactly 1. The order is not fixed, as
   * there is no ORDER BY.
   */
  @Override
  public List<LeafletSelectionEntity> getDoneItems(final long shoppingListId) {
    final String _sql = "SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == ? AND isDone == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shoppingListId);
    __db.assertNotSuspendingTransaction();
    // Same uncopied cursor with no cancellation signal as the other readers. The results are
    // mapped right away and the cursor is closed before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 23 name-based lookups as in getItemsOfList. Every reader has its own copy, so a
      // schema change has to be made in each one.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      // An empty result gives an empty list, never null.
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // Every row reaching this point has isDone 1, so this is true for each entity this method
        // returns.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        // rows marked done through updateDone hold the dateNow passed there, unless a later write
        // changed it.
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // Each row becomes its own entity, and the loop stops when moveToNext returns false after
        // the last row.
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by id and returns it, or null when no row has that id.
   */
  @Override
  public LeafletSelectionEntity getById(final long id) {
    // The table name is written in upper case here. SQLite matches table names without regard to
    // case, so this reads the same LeafletSelectionEntity table.
    final String _sql = "SELECT * FROM LEAFLETSELECTIONENTITY WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final LeafletSelectionEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return. Only the first
      // row is mapped.
      if (_cursor.moveToFirst()) {
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          // Equal to the id argument, since the WHERE clause selects on it.
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // Same nonzero rule as the list readers, so a single lookup and a list query agree on the
        // done flag of the same row.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // The same positional constructor call as in the list readers, assigned straight to the
        // result instead of being added to a list.
        _result = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
      } else {
        // When no row has that id, the caller gets null rather than an exception and must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row holding the given remoteId, or null. If several rows share the value, the
   * first row SQLite returns is used, and with no ORDER BY which row that is is not fixed.
   */
  @Override
  public LeafletSelectionEntity getByRemoteId(final String remoteId) {
    // The table name is in lower case; SQLite treats it as the same table.
    final String _sql = "SELECT * FROM leafletselectionentity WHERE remoteId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remoteId binds NULL. `remoteId == NULL` never matches, so the method returns null.
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final LeafletSelectionEntity _result;
      // The first row only: a second row with the same remoteId is left unread.
      if (_cursor.moveToFirst()) {
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          // Equals the remoteId argument for the returned row.
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        _result = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
      } else {
        // No row holds that remoteId, including after clearRemoteId has removed it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all rows of one list for one store name, done or not. With the same arguments, these
   * are the rows deleteByStore would remove.
   */
  @Override
  public List<LeafletSelectionEntity> getByStore(final String store, final long shoppingListId) {
    final String _sql = "SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == ? AND storeName == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound in SQL order: the list id comes first, although it is the second parameter.
    _statement.bindLong(_argIndex, shoppingListId);
    _argIndex = 2;
    // A null store binds NULL and yields an empty list.
    if (store == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, store);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      // Sized from the row count, as in the other list readers; an empty result gives an empty
      // list.
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          // Equals the store argument for every row here.
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // This method does not filter on isDone, so the returned rows can mix true and false here.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows from all shopping lists whose url equals the argument, and an empty list when
   * none does. It is not limited to one list, unlike getByUrlAndShoppingList.
   */
  @Override
  public List<LeafletSelectionEntity> getByUrl(final String url) {
    final String _sql = "SELECT * FROM LeafletSelectionEntity WHERE url == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    __db.assertNotSuspendingTransaction();
    // Same uncopied cursor and no cancellation signal; nothing from the cursor is used after the
    // finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        // Rows from different lists can come back together here, so callers that care about one
        // list must check this value or use the list-scoped query.
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          // Equals the url argument in every returned row.
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // Same positional constructor call; each entity here can belong to any shopping list.
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getByUrl, but keeps only rows whose articleId is NULL, across all lists.
   */
  @Override
  public List<LeafletSelectionEntity> getByUrlWithoutArticle(final String url) {
    // `articleId IS NULL` is used because `articleId == NULL` would never be true.
    final String _sql = "SELECT * FROM LeafletSelectionEntity WHERE url == ? AND articleId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // The done flag is not filtered here, so both done and open rows with no article are
        // returned.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          // Every row here has a NULL articleId, so _tmpArticleId ends up null for each returned
          // entity.
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one list whose url equals the argument, with or without an article.
   */
  @Override
  public List<LeafletSelectionEntity> getByUrlAndShoppingList(final String url,
      final long shoppingListId) {
    // `? == shoppingListId` puts the placeholder on the left. Equality does not depend on the
    // side, and placeholders are numbered by position, so the url is 1 and the list id is 2.
    final String _sql = "SELECT * FROM LEAFLETSELECTIONENTITY WHERE url == ? AND ? == shoppingListId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    _argIndex = 2;
    _statement.bindLong(_argIndex, shoppingListId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        // Equals the shoppingListId argument for every row.
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          // Equals the url argument for every row.
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // The entities come back in the order SQLite returns them, since there is no ORDER BY.
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the two previous filters: one list, one url, and only rows whose articleId is NULL.
   */
  @Override
  public List<LeafletSelectionEntity> getByUrlAndShoppingListWithoutArticle(final String url,
      final long shoppingListId) {
    final String _sql = "SELECT * FROM LEAFLETSELECTIONENTITY WHERE url == ? AND ? == shoppingListId AND articleId IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The url fills placeholder 1 and the list id fills placeholder 2, matching where they appear
    // in the SQL.
    _statement.bindString(_argIndex, url);
    _argIndex = 2;
    _statement.bindLong(_argIndex, shoppingListId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        // Equals the shoppingListId argument for every returned row.
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          // Always null in this method, because of the IS NULL condition in the SQL.
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the open rows of a list whose leaflet end date is at or before now, leaving out the
   * store name 'OTHERS'. Unlike existsExpired and markOutdatedPrompt, it ignores the prompt flag,
   * so rows that are already flagged are still returned.
   */
  @Override
  public List<LeafletSelectionEntity> getExpiredItems(final long shoppingListId, final Long now) {
    // Example with now = 500: an open row with leafletDateTo 499 or 500 is returned, and one with
    // 501 is not. A done row is not returned. Neither is a row with a NULL leafletDateTo or a NULL
    // storeName, because comparisons with NULL are not true.
    final String _sql = "SELECT * FROM LeafletSelectionEntity where shoppingListId == ? AND storeName != 'OTHERS' AND leafletDateTo IS NOT NULL AND leafletDateTo <= ? AND isDone == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shoppingListId);
    _argIndex = 2;
    // A null now matches nothing, and the result is an empty list.
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, now);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      // An empty list here means nothing in the list has expired by now; the method never returns
      // null.
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // Always false here, because the WHERE clause keeps only rows with isDone 0.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          // Never NULL in this method, because the SQL requires leafletDateTo IS NOT NULL, so
          // toDate always receives a value here.
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        // May be true or false, since this query does not test the prompt flag.
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // The store name of every entity built here is neither 'OTHERS' nor null, by the WHERE
        // clause.
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the open expired rows of one list for one store. There is no 'OTHERS' exclusion as in
   * getExpiredItems, so passing 'OTHERS' as store returns those rows too. The prompt flag is
   * ignored.
   */
  @Override
  public List<LeafletSelectionEntity> getExpiredByStore(final String store, final long shoppingListId,
      final Long now) {
    final String _sql = "SELECT * FROM LeafletSelectionEntity where shoppingListId == ? AND storeName == ? AND leafletDateTo IS NOT NULL AND leafletDateTo <= ? AND isDone == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in SQL order: list id, then store, then now. The parameter order is store, list id,
    // now.
    _statement.bindLong(_argIndex, shoppingListId);
    _argIndex = 2;
    // A null store matches no row, because `storeName == NULL` is never true.
    if (store == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, store);
    }
    _argIndex = 3;
    // A null `now` matches nothing, as in getExpiredItems.
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, now);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          // Equals the store argument for every returned row.
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        // Always false here, because the WHERE clause requires isDone 0.
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          // Always present and at or before now, by the WHERE clause.
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        // Same positional mapping as every other reader; the dates passed here come from toDate as
        // in the rest of the class.
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Tells whether a list has at least one open, expired row, outside the store 'OTHERS', that
   * markOutdatedPrompt has not flagged yet. Calling markOutdatedPrompt with the same arguments
   * flags exactly the rows this checks.
   */
  @Override
  public boolean existsExpired(final long shoppingListId, final Long now) {
    // EXISTS yields a single row with one column holding 1 or 0, and SQLite can stop at the first
    // match instead of reading every row.
    final String _sql = "SELECT EXISTS (SELECT * FROM LeafletSelectionEntity WHERE shoppingListId == ? AND storeName != 'OTHERS' AND leafletDateTo IS NOT NULL AND leafletDateTo <= ? AND isDone == 0 AND presentedOutdatedPrompt == 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shoppingListId);
    _argIndex = 2;
    // A null now binds NULL, no row satisfies `leafletDateTo <= NULL`, and the method returns
    // false.
    if (now == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, now);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The single result row is read at column 0. The else branch returns false for a cursor with
      // no row.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Nonzero means some row matched. For example, one unflagged expired row gives 1, which
        // maps to true.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one list that are tied to the given articleId, done or not.
   */
  @Override
  public List<LeafletSelectionEntity> getByArticle(final String articleId,
      final long shoppingListId) {
    // These are rows with a non-null articleId, so they never overlap with the results of the
    // WithoutArticle queries.
    final String _sql = "SELECT * FROM LeafletSelectionEntity WHERE articleId == ? AND shoppingListId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, articleId);
    _argIndex = 2;
    // The list id fills placeholder 2, after the article id, matching the SQL.
    _statement.bindLong(_argIndex, shoppingListId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoppingListId");
      final int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
      final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLeafletName = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletName");
      final int _cursorIndexOfStoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "storeName");
      final int _cursorIndexOfStoreThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "storeThumbnail");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfLeafletId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "storeId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
      final int _cursorIndexOfDateOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfPurchase");
      final int _cursorIndexOfLeafletDateTo = CursorUtil.getColumnIndexOrThrow(_cursor, "leafletDateTo");
      final int _cursorIndexOfPresentedOutdatedPrompt = CursorUtil.getColumnIndexOrThrow(_cursor, "presentedOutdatedPrompt");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfArticleImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "articleImageUrl");
      final List<LeafletSelectionEntity> _result = new ArrayList<LeafletSelectionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LeafletSelectionEntity _item;
        final Long _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        }
        final long _tmpShoppingListId;
        // Equals the shoppingListId argument for every returned row.
        _tmpShoppingListId = _cursor.getLong(_cursorIndexOfShoppingListId);
        final int _tmpPositionX;
        _tmpPositionX = _cursor.getInt(_cursorIndexOfPositionX);
        final int _tmpPositionY;
        _tmpPositionY = _cursor.getInt(_cursorIndexOfPositionY);
        final int _tmpBitmapWidth;
        _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
        final int _tmpBitmapHeight;
        _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpLeafletName;
        if (_cursor.isNull(_cursorIndexOfLeafletName)) {
          _tmpLeafletName = null;
        } else {
          _tmpLeafletName = _cursor.getString(_cursorIndexOfLeafletName);
        }
        final String _tmpStoreName;
        if (_cursor.isNull(_cursorIndexOfStoreName)) {
          _tmpStoreName = null;
        } else {
          _tmpStoreName = _cursor.getString(_cursorIndexOfStoreName);
        }
        final String _tmpStoreThumbnail;
        if (_cursor.isNull(_cursorIndexOfStoreThumbnail)) {
          _tmpStoreThumbnail = null;
        } else {
          _tmpStoreThumbnail = _cursor.getString(_cursorIndexOfStoreThumbnail);
        }
        final boolean _tmpIsDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp != 0;
        final String _tmpLeafletId;
        if (_cursor.isNull(_cursorIndexOfLeafletId)) {
          _tmpLeafletId = null;
        } else {
          _tmpLeafletId = _cursor.getString(_cursorIndexOfLeafletId);
        }
        final String _tmpStoreId;
        if (_cursor.isNull(_cursorIndexOfStoreId)) {
          _tmpStoreId = null;
        } else {
          _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final Date _tmpDateAdded;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateConverter.INSTANCE.toDate(_tmp_1);
        final Date _tmpDateOfPurchase;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateOfPurchase)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateOfPurchase);
        }
        _tmpDateOfPurchase = DateConverter.INSTANCE.toDate(_tmp_2);
        final Date _tmpLeafletDateTo;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeafletDateTo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeafletDateTo);
        }
        _tmpLeafletDateTo = DateConverter.INSTANCE.toDate(_tmp_3);
        final boolean _tmpPresentedOutdatedPrompt;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPresentedOutdatedPrompt);
        _tmpPresentedOutdatedPrompt = _tmp_4 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpArticleId;
        if (_cursor.isNull(_cursorIndexOfArticleId)) {
          _tmpArticleId = null;
        } else {
          // Equals the articleId argument for every returned row.
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
        }
        final String _tmpArticleImageUrl;
        if (_cursor.isNull(_cursorIndexOfArticleImageUrl)) {
          _tmpArticleImageUrl = null;
        } else {
          _tmpArticleImageUrl = _cursor.getString(_cursorIndexOfArticleImageUrl);
        }
        _item = new LeafletSelectionEntity(_tmpEntityId,_tmpShoppingListId,_tmpPositionX,_tmpPositionY,_tmpBitmapWidth,_tmpBitmapHeight,_tmpPage,_tmpName,_tmpUrl,_tmpLeafletName,_tmpStoreName,_tmpStoreThumbnail,_tmpIsDone,_tmpLeafletId,_tmpStoreId,_tmpRemoteId,_tmpDateAdded,_tmpDateOfPurchase,_tmpLeafletDateTo,_tmpPresentedOutdatedPrompt,_tmpDescription,_tmpArticleId,_tmpArticleImageUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this class names no type converter class for Room to supply. It
   * reaches DateConverter directly through its INSTANCE field.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
