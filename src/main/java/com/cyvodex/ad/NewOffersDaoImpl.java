/*
 * Stores and reads NewOffersEntity rows of storeId and notificationTimestamp through Room. Each
 * write opens a transaction, does its work, marks the transaction successful and ends it in
 * finally. Inserts go through one insertion adapter, and the two deletes reuse shared compiled
 * statements that are acquired, bound and released around each call. Reads bind a pooled query,
 * copy each cursor row into a NewOfferEntity and return a list. Each DAO method checks that it is
 * not inside a suspending transaction before it opens a transaction or a cursor.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NewOffersDaoImpl implements OffersDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<NewOfferEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteOlderStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public NewOffersDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<NewOfferEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is replaced instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `NewOffersEntity` (`storeId`,`notificationTimestamp`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NewOfferEntity value) {
        // Bind indexes are 1-based and follow the column list in the query: storeId is 1 and
        // notificationTimestamp is 2.
        statement.bindString(1, value.getStoreId());
        statement.bindLong(2, value.getNotificationTimestamp());
      }
    };
    this.deleteOlderStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // The strict less-than keeps rows stamped exactly at the cutoff. getSince uses >=, so
        // deleteOlderThan(1000) followed by getSince(1000) returns every row that is left.
        final String _query = "DELETE FROM NewOffersEntity WHERE notificationTimestamp < ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NewOffersEntity";
        return _query;
      }
    };
  }

  /**
   * Both columns are a String and a long, which map to SQLite directly, so no type converters are
   * listed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room throws here if this blocking call runs inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // Obtained before the outer try. From then on the outer finally passes it to release even if
    // the update throws.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marks the transaction for commit. This is skipped when the update throws, and
        // endTransaction then rolls the transaction back.
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final NewOfferEntity newOffer) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // setTransactionSuccessful is reached only after the insert returns normally;
      // endTransaction runs either way.
      this.insertionAdapter.insert(newOffer);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteOlderThan(final long timestamp) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
    // The shared statement has one placeholder, at index 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timestamp);
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      // Returns the statement to its SharedSQLiteStatement so the next call can reuse the compiled
      // query.
      this.deleteOlderStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<NewOfferEntity> newOffer) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list goes through one call between beginTransaction and
      // setTransactionSuccessful, so a throw skips setTransactionSuccessful for every item.
      this.insertionAdapter.insert(newOffer);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<NewOfferEntity> getSince(final long timestamp) {
    // Acquires a pooled query sized for one bound argument; the finally below releases it back to
    // the pool.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewOffersEntity WHERE notificationTimestamp >= ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, timestamp);
    this.database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndex(_cursor, "storeId");
      final int _cursorIndexOfNotificationTimestamp = CursorUtil.getColumnIndex(_cursor, "notificationTimestamp");
      // Sized from the row count. An empty result gives an empty list, never null.
      final List<NewOfferEntity> _result = new ArrayList<NewOfferEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewOfferEntity _item;
        final String _tmpStoreId;
        _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        final long _tmpNotificationTimestamp;
        _tmpNotificationTimestamp = _cursor.getLong(_cursorIndexOfNotificationTimestamp);
        _item = new NewOfferEntity(_tmpStoreId,_tmpNotificationTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query; both run even if reading a row throws.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public List<NewOfferEntity> getAll() {
    // There are no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM NewOffersEntity", 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndex(_cursor, "storeId");
      final int _cursorIndexOfNotificationTimestamp = CursorUtil.getColumnIndex(_cursor, "notificationTimestamp");
      final List<NewOfferEntity> _result = new ArrayList<NewOfferEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewOfferEntity _item;
        final String _tmpStoreId;
        _tmpStoreId = _cursor.getString(_cursorIndexOfStoreId);
        final long _tmpNotificationTimestamp;
        _tmpNotificationTimestamp = _cursor.getLong(_cursorIndexOfNotificationTimestamp);
        _item = new NewOfferEntity(_tmpStoreId,_tmpNotificationTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }
}
