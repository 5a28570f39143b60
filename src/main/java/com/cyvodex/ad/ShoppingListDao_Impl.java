/*
 * Stores and reads shopping-list rows in SQLite through Room. Three adapters built once in the
 * constructor turn an entity into bound statements for insert, delete-by-id and full update, and
 * one shared statement renames the row with id 0. The one-shot queries each acquire a pooled
 * query, read through a cursor, map columns by name into entities and release both in finally.
 * Every write runs inside its own transaction that commits only if no step throws. The two
 * ShoppingListCount readers return streams that rerun their query whenever Room reports that table
 * as changed.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Flowable;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShoppingListDao_Impl implements ShoppingListDao {
  /**
   * Every query, adapter and transaction runs against this database, and its change tracking is
   * what makes the Flowable and Flow streams emit again.
   */
  private final RoomDatabase database;

  /**
   * Binds all ten entity fields for the insert in constructor order and returns the new row id.
   */
  private final EntityInsertionAdapter<ShoppingListEntity> insertionAdapter;

  /**
   * Binds only the id, so delete matches a row by primary key alone.
   */
  private final EntityDeletionOrUpdateAdapter<ShoppingListEntity> deleteAdapter;

  /**
   * Binds the ten columns for SET and then the id again for WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<ShoppingListEntity> updateAdapter;

  /**
   * A compiled statement that renameAll reuses: each call acquires it, binds the name and must
   * release it.
   */
  private final SharedSQLiteStatement updateNameStatement;

  public ShoppingListDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ShoppingListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint conflict makes the statement fail and throw, and no row is
        // written. The ten placeholders follow the column list, and bind fills them in that order.
        return "INSERT OR ABORT INTO `ShoppingListEntity` (`id`,`name`,`publishDate`,`ownerId`,`remoteId`,`isFromRecipe`,`copyOfRecipeList`,`sourceId`,`isShared`,`cyvodexShoppingListId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 10 match the column list above. Each nullable object field is bound as SQL
      // NULL when it is absent.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ShoppingListEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPublishDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPublishDate());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwnerId());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRemoteId());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. Readers map them back with != 0, and the shared-list
        // queries match them with isShared == 1.
        _tmp = entity.isFromRecipe() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getCopyOfRecipeList() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getSourceId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSourceId());
        }
        final int _tmp_2;
        // Position 9 is the isShared column, and here it takes the entity's isSynced() value.
        _tmp_2 = entity.isSynced() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCyvodexShoppingListId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCyvodexShoppingListId());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ShoppingListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id matters here. A null id binds NULL, and id = NULL is never true in SQL, so
        // no row is deleted.
        return "DELETE FROM `ShoppingListEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ShoppingListEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ShoppingListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are eleven placeholders: ten for SET and the eleventh for the WHERE id.
        return "UPDATE OR ABORT `ShoppingListEntity` SET `id` = ?,`name` = ?,`publishDate` = ?,`ownerId` = ?,`remoteId` = ?,`isFromRecipe` = ?,`copyOfRecipeList` = ?,`sourceId` = ?,`isShared` = ?,`cyvodexShoppingListId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ShoppingListEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPublishDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPublishDate());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOwnerId());
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRemoteId());
        }
        final int _tmp;
        _tmp = entity.isFromRecipe() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getCopyOfRecipeList() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getSourceId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSourceId());
        }
        final int _tmp_2;
        _tmp_2 = entity.isSynced() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        if (entity.getCyvodexShoppingListId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCyvodexShoppingListId());
        }
        // The id is bound again for the WHERE clause. The row is found by the entity's current id,
        // and SET id writes that same value back, so the key does not change.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getId());
        }
      }
    };
    this.updateNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has one parameter for the new name, while the row filter is fixed at id 0.
        final String _query = "UPDATE ShoppingListEntity SET name = ? WHERE id == 0";
        return _query;
      }
    };
  }

  /**
   * Lists no type converters, because every field is bound and read with the plain long, string
   * and int cursor calls.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flowable<List<ShoppingListCount>> getShoppingListCounts() {
    final String _sql = "SELECT * FROM ShoppingListCount";
    // The query takes no arguments. It is acquired once and reused by every run of the callable
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false means the query does not run inside a transaction. The table array names what Room
    // watches: any change to ShoppingListCount reruns call() and emits a fresh list.
    return RxRoom.createFlowable(database, false, new String[] {"ShoppingListCount"},
        new Callable<List<ShoppingListCount>>() {
          @Override
          @NonNull
          public List<ShoppingListCount> call() throws Exception {
            // Runs on every emission against the same pooled statement. The false means the cursor
            // is used directly, without an in-memory copy, and null passes no cancellation signal.
            final Cursor _cursor = DBUtil.query(ShoppingListDao_Impl.this.database, _statement, false, null);
            try {
              // Columns are looked up by name, so their order in the result does not matter. A
              // missing column throws before any row is read.
              final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
              final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
              final int _cursorIndexOfAllItems = CursorUtil.getColumnIndexOrThrow(_cursor, "allItems");
              final int _cursorIndexOfSelectedItems = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItems");
              final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
              final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
              // The row count is used only as the starting capacity of the list.
              final List<ShoppingListCount> _result = new ArrayList<ShoppingListCount>(_cursor.getCount());
              while (_cursor.moveToNext()) {
                final ShoppingListCount _item;
                final long _tmpId;
                // The id is read as a primitive long, unlike the nullable Long used for entities.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpAllItems;
                _tmpAllItems = _cursor.getInt(_cursorIndexOfAllItems);
                final int _tmpSelectedItems;
                _tmpSelectedItems = _cursor.getInt(_cursorIndexOfSelectedItems);
                final boolean _tmpIsShared;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShared);
                // Any nonzero stored value counts as true, so 1, 2 and -1 all give true.
                _tmpIsShared = _tmp != 0;
                final boolean _tmpCopyOfRecipeList;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
                _tmpCopyOfRecipeList = _tmp_1 != 0;
                _item = new ShoppingListCount(_tmpId,_tmpName,_tmpAllItems,_tmpSelectedItems,_tmpIsShared,_tmpCopyOfRecipeList);
                _result.add(_item);
              }
              return _result;
            } finally {
              // Only the cursor is closed after each run. The statement has to outlive this call
              // because later emissions reuse it.
              _cursor.close();
            }
          }

          @Override
          protected void finalize() {
            // Returns the pooled query only when the callable is garbage collected, because the
            // stream may call it any number of times before then.
            _statement.release();
          }
        });
  }

  @Override
  public List<String> getSourceIds() {
    // The IS NOT null filter means each value read below is a real string.
    final String _sql = "SELECT sourceId FROM ShoppingListEntity WHERE sourceId IS NOT null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking call is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on both the normal and the
      // exception path, so the pool is not drained when the query fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShoppingListEntity getBySourceId(final String sourceId) {
    final String _sql = "SELECT * FROM ShoppingListEntity WHERE sourceId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. sourceId == NULL is never true in SQLite, so no row matches and
    // the method returns null.
    if (sourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfIsFromRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromRecipe");
      final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCyvodexShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "cyvodexShoppingListId");
      final ShoppingListEntity _result;
      // Only the first row is mapped. If several rows share a sourceId, the others are ignored,
      // and an empty result gives null.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        // id is nullable on the entity, so an SQL NULL stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final boolean _tmpIsFromRecipe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromRecipe);
        // Maps isFromRecipe with the same nonzero-is-true rule that the insert and update adapters
        // write as 1 or 0.
        _tmpIsFromRecipe = _tmp != 0;
        final boolean _tmpCopyOfRecipeList;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
        _tmpCopyOfRecipeList = _tmp_1 != 0;
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        final String _tmpCyvodexShoppingListId;
        if (_cursor.isNull(_cursorIndexOfCyvodexShoppingListId)) {
          _tmpCyvodexShoppingListId = null;
        } else {
          _tmpCyvodexShoppingListId = _cursor.getString(_cursorIndexOfCyvodexShoppingListId);
        }
        // The arguments are in the same ten-column order the adapters bind, with the isShared
        // value going into the ninth slot.
        _result = new ShoppingListEntity(_tmpId,_tmpName,_tmpPublishDate,_tmpOwnerId,_tmpRemoteId,_tmpIsFromRecipe,_tmpCopyOfRecipeList,_tmpSourceId,_tmpIsShared,_tmpCyvodexShoppingListId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShoppingListEntity getById(final long id) {
    // Looks up a row by primary key. A primitive id cannot be null, so there is no NULL branch.
    final String _sql = "SELECT * FROM ShoppingListEntity WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfIsFromRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromRecipe");
      final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCyvodexShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "cyvodexShoppingListId");
      final ShoppingListEntity _result;
      // If no row has this id, the result is null. Otherwise the single row is mapped field by
      // field, as in getBySourceId.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final boolean _tmpIsFromRecipe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromRecipe);
        _tmpIsFromRecipe = _tmp != 0;
        final boolean _tmpCopyOfRecipeList;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
        _tmpCopyOfRecipeList = _tmp_1 != 0;
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        final String _tmpCyvodexShoppingListId;
        if (_cursor.isNull(_cursorIndexOfCyvodexShoppingListId)) {
          _tmpCyvodexShoppingListId = null;
        } else {
          _tmpCyvodexShoppingListId = _cursor.getString(_cursorIndexOfCyvodexShoppingListId);
        }
        _result = new ShoppingListEntity(_tmpId,_tmpName,_tmpPublishDate,_tmpOwnerId,_tmpRemoteId,_tmpIsFromRecipe,_tmpCopyOfRecipeList,_tmpSourceId,_tmpIsShared,_tmpCyvodexShoppingListId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getRemoteIdsOfShared() {
    // Matches only rows whose isShared was stored as exactly 1, which is what the adapters write
    // for true. A non-null remoteId is also required, so every value read below is a string.
    final String _sql = "SELECT remoteId FROM ShoppingListEntity WHERE remoteId IS NOT null AND isShared == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // remoteId is the only selected column, hence index 0.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShoppingListEntity> getAll() {
    // Returns every row, mapped in cursor order. An empty table gives an empty list, not null.
    final String _sql = "SELECT * FROM ShoppingListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfIsFromRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromRecipe");
      final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCyvodexShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "cyvodexShoppingListId");
      // The row count is used as the initial capacity before mapping each row.
      final List<ShoppingListEntity> _result = new ArrayList<ShoppingListEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShoppingListEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final boolean _tmpIsFromRecipe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromRecipe);
        _tmpIsFromRecipe = _tmp != 0;
        final boolean _tmpCopyOfRecipeList;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
        _tmpCopyOfRecipeList = _tmp_1 != 0;
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        final String _tmpCyvodexShoppingListId;
        if (_cursor.isNull(_cursorIndexOfCyvodexShoppingListId)) {
          _tmpCyvodexShoppingListId = null;
        } else {
          _tmpCyvodexShoppingListId = _cursor.getString(_cursorIndexOfCyvodexShoppingListId);
        }
        // Each row is mapped with the same ten-column rules used by the single-row readers.
        _item = new ShoppingListEntity(_tmpId,_tmpName,_tmpPublishDate,_tmpOwnerId,_tmpRemoteId,_tmpIsFromRecipe,_tmpCopyOfRecipeList,_tmpSourceId,_tmpIsShared,_tmpCyvodexShoppingListId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShoppingListEntity getByCyvodexId(final String cyvodexShoppingListId) {
    // Same single-row mapping as getBySourceId, keyed on the cyvodexShoppingListId column.
    final String _sql = "SELECT * FROM ShoppingListEntity WHERE cyvodexShoppingListId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes straight to bindString, with no null branch as in the other string
    // lookups.
    _statement.bindString(_argIndex, cyvodexShoppingListId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfIsFromRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromRecipe");
      final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCyvodexShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "cyvodexShoppingListId");
      final ShoppingListEntity _result;
      // Only the first matching row is used. If none matches, the method returns null.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final boolean _tmpIsFromRecipe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromRecipe);
        _tmpIsFromRecipe = _tmp != 0;
        final boolean _tmpCopyOfRecipeList;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
        _tmpCopyOfRecipeList = _tmp_1 != 0;
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        final String _tmpCyvodexShoppingListId;
        if (_cursor.isNull(_cursorIndexOfCyvodexShoppingListId)) {
          _tmpCyvodexShoppingListId = null;
        } else {
          _tmpCyvodexShoppingListId = _cursor.getString(_cursorIndexOfCyvodexShoppingListId);
        }
        _result = new ShoppingListEntity(_tmpId,_tmpName,_tmpPublishDate,_tmpOwnerId,_tmpRemoteId,_tmpIsFromRecipe,_tmpCopyOfRecipeList,_tmpSourceId,_tmpIsShared,_tmpCyvodexShoppingListId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // COUNT(*) yields one row even for an empty table, so the value read is 0 in that case.
    final String _sql = "SELECT COUNT(*) FROM ShoppingListEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // The fallback to 0 covers a cursor that has no first row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShoppingListEntity getByRemoteId(final String remoteId) {
    // Same lookup shape as getBySourceId, keyed on remoteId.
    final String _sql = "SELECT * FROM ShoppingListEntity WHERE remoteId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remoteId binds NULL, which matches no row under SQL comparison, so the result is
    // null.
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfIsFromRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromRecipe");
      final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCyvodexShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "cyvodexShoppingListId");
      final ShoppingListEntity _result;
      // Only the first matching row is mapped. Any further rows with the same remoteId are
      // ignored.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final boolean _tmpIsFromRecipe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromRecipe);
        _tmpIsFromRecipe = _tmp != 0;
        final boolean _tmpCopyOfRecipeList;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
        _tmpCopyOfRecipeList = _tmp_1 != 0;
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        final String _tmpCyvodexShoppingListId;
        if (_cursor.isNull(_cursorIndexOfCyvodexShoppingListId)) {
          _tmpCyvodexShoppingListId = null;
        } else {
          _tmpCyvodexShoppingListId = _cursor.getString(_cursorIndexOfCyvodexShoppingListId);
        }
        _result = new ShoppingListEntity(_tmpId,_tmpName,_tmpPublishDate,_tmpOwnerId,_tmpRemoteId,_tmpIsFromRecipe,_tmpCopyOfRecipeList,_tmpSourceId,_tmpIsShared,_tmpCyvodexShoppingListId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final ShoppingListEntity entity) {
    // The write runs in its own transaction. If handle throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the change back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The number of deleted rows is discarded. Deleting an entity whose id matches nothing
      // simply changes no row.
      deleteAdapter.handle(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(final ShoppingListEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id. An OR ABORT conflict throws out of this line, so the transaction
      // is rolled back and nothing is returned.
      final long _result = insertionAdapter.insertAndReturnId(entity);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<ShoppingListEntity> getSharedWithRemoteId() {
    // Uses the same filter as getRemoteIdsOfShared but returns whole entities instead of only
    // their remoteIds.
    final String _sql = "SELECT * FROM ShoppingListEntity WHERE remoteId IS NOT null AND isShared == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfIsFromRecipe = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromRecipe");
      final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfCyvodexShoppingListId = CursorUtil.getColumnIndexOrThrow(_cursor, "cyvodexShoppingListId");
      // A table with no shared rows gives an empty list.
      final List<ShoppingListEntity> _result = new ArrayList<ShoppingListEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShoppingListEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpOwnerId;
        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
          _tmpOwnerId = null;
        } else {
          _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        }
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        final boolean _tmpIsFromRecipe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFromRecipe);
        _tmpIsFromRecipe = _tmp != 0;
        final boolean _tmpCopyOfRecipeList;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
        _tmpCopyOfRecipeList = _tmp_1 != 0;
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        final boolean _tmpIsShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsShared);
        _tmpIsShared = _tmp_2 != 0;
        final String _tmpCyvodexShoppingListId;
        if (_cursor.isNull(_cursorIndexOfCyvodexShoppingListId)) {
          _tmpCyvodexShoppingListId = null;
        } else {
          _tmpCyvodexShoppingListId = _cursor.getString(_cursorIndexOfCyvodexShoppingListId);
        }
        _item = new ShoppingListEntity(_tmpId,_tmpName,_tmpPublishDate,_tmpOwnerId,_tmpRemoteId,_tmpIsFromRecipe,_tmpCopyOfRecipeList,_tmpSourceId,_tmpIsShared,_tmpCyvodexShoppingListId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final ShoppingListEntity entity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns how many rows the WHERE id matched: 0 when the entity's id is not stored, or when
      // the id is null.
      final int _total = updateAdapter.handle(entity);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  /** Sets the name of the list with id 0. */
  @Override
  public int renameAll(final String defaultName) {
    // The shared statement is acquired and bound before the transaction begins. The outer try
    // makes sure it is released however the inner block ends.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateNameStatement.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which clears the name column of the matched row.
    if (defaultName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, defaultName);
    }
    try {
      database.beginTransaction();
      try {
        // Returns the number of rows with id 0 that were updated, which is 0 when no such row
        // exists.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      // Runs after endTransaction on every path, so the reusable statement is handed back even if
      // the update throws.
      updateNameStatement.release(_stmt);
    }
  }

  @Override
  public Flow<List<ShoppingListCount>> getShoppingListCountsFlow() {
    // Coroutine counterpart of getShoppingListCounts, with the same query and the same row
    // mapping.
    final String _sql = "SELECT * FROM ShoppingListCount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false means no wrapping transaction. Every change Room records on ShoppingListCount
    // reruns call() and emits a new list into the Flow.
    return CoroutinesRoom.createFlow(database, false, new String[] {"ShoppingListCount"},new Callable<List<ShoppingListCount>>() {
      @Override
      @NonNull
      public List<ShoppingListCount> call() throws Exception {
        // Reuses the one pooled statement for every emission, reading the cursor directly and
        // passing no cancellation signal.
        final Cursor _cursor = DBUtil.query(ShoppingListDao_Impl.this.database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAllItems = CursorUtil.getColumnIndexOrThrow(_cursor, "allItems");
          final int _cursorIndexOfSelectedItems = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedItems");
          final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
          final int _cursorIndexOfCopyOfRecipeList = CursorUtil.getColumnIndexOrThrow(_cursor, "copyOfRecipeList");
          final List<ShoppingListCount> _result = new ArrayList<ShoppingListCount>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShoppingListCount _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpAllItems;
            _tmpAllItems = _cursor.getInt(_cursorIndexOfAllItems);
            final int _tmpSelectedItems;
            _tmpSelectedItems = _cursor.getInt(_cursorIndexOfSelectedItems);
            final boolean _tmpIsShared;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShared);
            _tmpIsShared = _tmp != 0;
            final boolean _tmpCopyOfRecipeList;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCopyOfRecipeList);
            _tmpCopyOfRecipeList = _tmp_1 != 0;
            // Id, name, both item counts and the two flags go to the constructor in that order.
            _item = new ShoppingListCount(_tmpId,_tmpName,_tmpAllItems,_tmpSelectedItems,_tmpIsShared,_tmpCopyOfRecipeList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor but keeps the statement for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As with the Flowable, the pooled query is returned only when the callable itself is
        // collected.
        _statement.release();
      }
    });
  }
}
