package com.cyvodex.ad;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NewOffersDaoImpl implements OffersDao {
  private final RoomDatabase database;

  private final InsertionAdapter<NewOfferEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteOlderStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public NewOffersDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new InsertionAdapter<NewOfferEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // If the new row conflicts with an existing row on a unique key, the old row is replaced
        // rather than kept.
        return "INSERT OR REPLACE INTO `NewOffersEntity` (`storeId`,`notificationTimestamp`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SqliteStatement statement,
          @NonNull final NewOfferEntity value) {
        // Bind indexes are 1-based and follow the column order in the query above.
        statement.bindString(1, value.getStoreId());
        statement.bindLong(2, value.getNotificationTimestamp());
      }
    };
    this.deleteOlderStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String e() {
        // Strict less-than keeps rows exactly at the given timestamp, and getSince with the same
        // value still returns them.
        final String _query = "DELETE FROM NewOffersEntity WHERE notificationTimestamp < ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String e() {
        final String _query = "DELETE FROM NewOffersEntity";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an immutable empty list.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    this.database.d();
    // Obtained before the outer try. From then on the outer finally passes it to h even if the
    // update throws.
    final SqliteStatement _stmt = this.deleteAllStatement.b();
    try {
      this.database.e();
      try {
        _stmt.executeUpdateDelete();
        // Reached only when the update returned normally; the finally below runs on both paths.
        this.database.Q();
      } finally {
        this.database.k();
      }
    } finally {
      this.deleteAllStatement.h(_stmt);
    }
  }

  @Override
  public void insert(final NewOfferEntity newOffer) {
    this.database.d();
    this.database.e();
    try {
      // Q is reached only after the insert returns normally; k runs either way.
      this.insertionAdapter.insert(newOffer);
      this.database.Q();
    } finally {
      this.database.k();
    }
  }

  @Override
  public void deleteOlderThan(final long timestamp) {
    this.database.d();
    final SqliteStatement _stmt = this.deleteOlderStatement.b();
    int _argIndex = 1;
    // Bound before the try. Index 1 is the only placeholder in the delete query.
    _stmt.bindLong(_argIndex, timestamp);
    try {
      this.database.e();
      try {
        _stmt.executeUpdateDelete();
        this.database.Q();
      } finally {
        this.database.k();
      }
    } finally {
      this.deleteOlderStatement.h(_stmt);
    }
  }

  @Override
  public void insertAll(final List<NewOfferEntity> newOffer) {
    this.database.d();
    this.database.e();
    try {
      // The whole list goes through one call between e and Q, so a throw skips Q for every item.
      this.insertionAdapter.insertAll(newOffer);
      this.database.Q();
    } finally {
      this.database.k();
    }
  }

  @Override
  public List<NewOfferEntity> getSince(final long timestamp) {
    final RoomSqlQuery _sql = RoomSqlQuery.acquire("SELECT * FROM NewOffersEntity WHERE notificationTimestamp >= ?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, timestamp);
    this.database.d();
    final Cursor _cursor = CursorQueryHelper.query(database, _sql, false, null);
    try {
      // Column indexes are looked up by name once, before the loop.
      final int _cursorIndexOfStoreId = ColumnIndexHelper.getColumnIndex(_cursor, "storeId");
      final int _cursorIndexOfNotificationTimestamp = ColumnIndexHelper.getColumnIndex(_cursor, "notificationTimestamp");
      // Sized to the row count so the list does not grow while it is filled.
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
      // The cursor and query are released even if reading a row throws.
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public List<NewOfferEntity> getAll() {
    // The query has no placeholders, so the argument count is 0.
    final RoomSqlQuery _sql = RoomSqlQuery.acquire("SELECT * FROM NewOffersEntity", 0);
    this.database.d();
    final Cursor _cursor = CursorQueryHelper.query(database, _sql, false, null);
    try {
      final int _cursorIndexOfStoreId = ColumnIndexHelper.getColumnIndex(_cursor, "storeId");
      final int _cursorIndexOfNotificationTimestamp = ColumnIndexHelper.getColumnIndex(_cursor, "notificationTimestamp");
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
