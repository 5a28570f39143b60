/*
 * Implements the statistics DAO on Room's lower-level API. Two insertion adapters, one aborting
 * and one replacing, share a single column binder. Three reusable UPDATE statements share one
 * executor, and the reads turn cursor rows back into entities through one converter that finds
 * columns by name. Each write runs in its own transaction, and each one-shot read closes its
 * cursor and releases its query in finally. getStoresSince instead returns a Flow that Room runs
 * again whenever the table changes, so its query is kept until the callable is finalized.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoreStatisticsDaoImpl implements StoreStatisticsDao {
  private final RoomDatabase __db;

  /**
   * Backs insert(): INSERT OR ABORT, so a second row for an existing storeId throws and that write
   * is rolled back.
   */
  private final EntityInsertionAdapter<StoreStatisticEntity> __insertionAdapterOfStoreStatisticEntity;

  /**
   * Backs update(): INSERT OR REPLACE removes any row with the same storeId and writes the new
   * one, so every column is overwritten, the synced counts and storeVisibleName included.
   */
  private final EntityInsertionAdapter<StoreStatisticEntity> __insertionAdapterOfStoreStatisticEntity_1;

  /**
   * Each of these three statements is reused across calls through acquire and release instead of
   * being compiled anew each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastOpened;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePageCount;

  public StoreStatisticsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreStatisticEntity = new EntityInsertionAdapter<StoreStatisticEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list uses the stored names (lastRemote..., toSend) in the order __bind fills
        // indexes 1 to 8.
        return "INSERT OR ABORT INTO `StoreStatisticEntity` (`storeId`,`lastStoreLeafletOpenTimestamp`,`numberOfOpenedTallerio`,`lastRemoteNumberOfOpenedTallerio`,`numberOfPagesSeen`,`lastRemoteNumberOfPagesSeen`,`toSend`,`storeVisibleName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StoreStatisticEntity entity) {
        __bind(statement, entity);
      }
    };
    this.__insertionAdapterOfStoreStatisticEntity_1 = new EntityInsertionAdapter<StoreStatisticEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `StoreStatisticEntity` (`storeId`,`lastStoreLeafletOpenTimestamp`,`numberOfOpenedTallerio`,`lastRemoteNumberOfOpenedTallerio`,`numberOfPagesSeen`,`lastRemoteNumberOfPagesSeen`,`toSend`,`storeVisibleName`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StoreStatisticEntity entity) {
        __bind(statement, entity);
      }
    };
    this.__preparedStmtOfUpdateLastOpened = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE StoreStatisticEntity SET lastStoreLeafletOpenTimestamp = ? WHERE storeId == ?";
      }
    };
    this.__preparedStmtOfUpdateOpenCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE StoreStatisticEntity SET numberOfOpenedTallerio = ? WHERE storeId == ?";
      }
    };
    this.__preparedStmtOfUpdatePageCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE StoreStatisticEntity SET numberOfPagesSeen = ? WHERE storeId == ?";
      }
    };
  }

  /** Binds the eight columns in the order of both INSERT statements above. */
  private static void __bind(final SupportSQLiteStatement statement,
      final StoreStatisticEntity entity) {
    statement.bindString(1, entity.getStoreId());
    statement.bindLong(2, entity.getLastStoreLeafletOpenTimestamp());
    statement.bindLong(3, entity.getNumberOfOpenedTallerio());
    statement.bindLong(4, entity.getSyncedOpenedTallerio());
    statement.bindLong(5, entity.getNumberOfPagesSeen());
    statement.bindLong(6, entity.getSyncedPagesSeen());
    // The flag is stored as 1 or 0 in the toSend column.
    statement.bindLong(7, entity.getNeedsPush() ? 1L : 0L);
    // The only nullable column; a missing name is stored as SQL NULL, not as text.
    if (entity.getStoreVisibleName() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getStoreVisibleName());
    }
  }

  private static StoreStatisticEntity __entityCursorConverter_StoreStatisticEntity(
      final Cursor cursor) {
    // Columns are found by name, so the converter works whatever order SELECT * returns them in
    // and throws if one is absent.
    final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "storeId");
    final int _cursorIndexOfLastStoreLeafletOpenTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "lastStoreLeafletOpenTimestamp");
    final int _cursorIndexOfNumberOfOpenedTallerio = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfOpenedTallerio");
    final int _cursorIndexOfSyncedOpenedTallerio = CursorUtil.getColumnIndexOrThrow(cursor, "lastRemoteNumberOfOpenedTallerio");
    final int _cursorIndexOfNumberOfPagesSeen = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfPagesSeen");
    final int _cursorIndexOfSyncedPagesSeen = CursorUtil.getColumnIndexOrThrow(cursor, "lastRemoteNumberOfPagesSeen");
    final int _cursorIndexOfNeedsPush = CursorUtil.getColumnIndexOrThrow(cursor, "toSend");
    final int _cursorIndexOfStoreVisibleName = CursorUtil.getColumnIndexOrThrow(cursor, "storeVisibleName");
    final String _tmpStoreVisibleName;
    if (cursor.isNull(_cursorIndexOfStoreVisibleName)) {
      _tmpStoreVisibleName = null;
    } else {
      _tmpStoreVisibleName = cursor.getString(_cursorIndexOfStoreVisibleName);
    }
    // The arguments follow the constructor's order; needsPush comes back true for any non-zero
    // value.
    return new StoreStatisticEntity(cursor.getString(_cursorIndexOfStoreId),
        cursor.getLong(_cursorIndexOfLastStoreLeafletOpenTimestamp),
        cursor.getInt(_cursorIndexOfNumberOfOpenedTallerio),
        cursor.getInt(_cursorIndexOfSyncedOpenedTallerio),
        cursor.getInt(_cursorIndexOfNumberOfPagesSeen),
        cursor.getInt(_cursorIndexOfSyncedPagesSeen),
        cursor.getInt(_cursorIndexOfNeedsPush) != 0,
        _tmpStoreVisibleName);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, as every column is a plain string, integer or flag.
    return Collections.emptyList();
  }

  @Override
  public List<StoreStatisticEntity> getAll() {
    // The query object is taken from Room's pool, so it is released in finally to return it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StoreStatisticEntity", 0);
    // Throws if a suspending transaction is open on this thread, where a blocking query could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count; an empty table gives an empty list, never null.
      final List<StoreStatisticEntity> _result = new ArrayList<StoreStatisticEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_StoreStatisticEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StoreStatisticEntity getByStoreId(final String storeId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StoreStatisticEntity WHERE storeId == ?", 1);
    _statement.bindString(1, storeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // storeId is the primary key, so at most one row matches; no match gives null.
      if (_cursor.moveToFirst()) {
        return __entityCursorConverter_StoreStatisticEntity(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final StoreStatisticEntity storeStatistic) {
    __db.assertNotSuspendingTransaction();
    // Marked successful only after the insert returns, so a conflict or other failure leaves the
    // table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreStatisticEntity.insert(storeStatistic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StoreStatisticEntity storeStatistic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert(), through the replacing adapter, so an existing row
      // never causes a failure here.
      __insertionAdapterOfStoreStatisticEntity_1.insert(storeStatistic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLastOpened(final String storeId, final long timestamp) {
    __executeUpdate(__preparedStmtOfUpdateLastOpened, timestamp, storeId);
  }

  @Override
  public void updateOpenCount(final String storeId, final int count) {
    // The int count is widened to long for binding; SQLite stores both as INTEGER.
    __executeUpdate(__preparedStmtOfUpdateOpenCount, count, storeId);
  }

  @Override
  public void updatePageCount(final String storeId, final int count) {
    __executeUpdate(__preparedStmtOfUpdatePageCount, count, storeId);
  }

  /** Runs one of the UPDATE statements above, whose placeholders are the value, then storeId. */
  private void __executeUpdate(final SharedSQLiteStatement statement, final long value,
      final String storeId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared statement, or a fresh one if another call is using it.
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindLong(1, value);
    _stmt.bindString(2, storeId);
    try {
      __db.beginTransaction();
      try {
        // No row for storeId means zero rows changed and no error; the count of changed rows is
        // not returned.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the statement is returned even when the update or the
      // transaction throws.
      statement.release(_stmt);
    }
  }

  @Override
  public List<String> getThreeMostUsedStoresVisibleNames() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT storeVisibleName FROM StoreStatisticEntity WHERE storeVisibleName IS NOT NULL ORDER BY numberOfOpenedTallerio DESC LIMIT 3", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column 0 is the only one selected, and NULL names were filtered out in SQL, so this
        // never adds null.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<String>> getStoresSince(final long since) {
    // Bound once and kept for the whole life of the Flow; every emission runs this same query
    // again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT storeId FROM StoreStatisticEntity WHERE lastStoreLeafletOpenTimestamp >= ?", 1);
    _statement.bindLong(1, since);
    // The table name tells Room which changes trigger a new run; false means each run is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"StoreStatisticEntity"}, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        // Only the cursor is closed after each run; the statement stays, since later runs reuse
        // it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released when the callable is collected, the point after which no further
      // run can need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
