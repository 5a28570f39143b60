/*
 * Room access to the saved localization: reads come either as a flow that reruns on every change
 * to the table or as a one-shot suspend call, and both map the first row through the shared cursor
 * converter, giving null on an empty table. Writes are an upsert, a full delete and a set step
 * that runs the interface's default body inside one transaction. Each write opens its own
 * transaction, and the pooled statements are always handed back in finally blocks.
 */
package com.cyvodex.ad;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocalizationDaoImpl implements LocalizationDao {
  private final RoomDatabase __db;

  /**
   * Writes one entity per call with INSERT OR REPLACE, so a row whose id already exists is
   * overwritten, not rejected.
   */
  private final EntityInsertionAdapter<LocalizationEntity> __insertionAdapterOfLocalizationEntity;

  /**
   * One compiled DELETE reused across calls; clearLocalization acquires it and releases it back
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLocalization;

  public LocalizationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalizationEntity = new EntityInsertionAdapter<LocalizationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `LocalizationEntity` (`id`,`latitude`,`longitude`,`postalCode`,`streetNumber`,`streetName`,`cityName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalizationEntity entity) {
        // Indexes 1 to 7 follow the column list in createQuery; reordering one without the other
        // stores values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindString(4, entity.getPostalCode());
        statement.bindString(5, entity.getStreetNumber());
        statement.bindString(6, entity.getStreetName());
        statement.bindString(7, entity.getCityName());
      }
    };
    this.__preparedStmtOfClearLocalization = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM LocalizationEntity";
      }
    };
  }

  private static LocalizationEntity __entityCursorConverter_LocalizationEntity(final Cursor cursor) {
    // Columns are found by name, so the column order of SELECT * does not matter; a missing column
    // throws IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(cursor, "postalCode");
    final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(cursor, "streetNumber");
    final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(cursor, "streetName");
    final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
    return new LocalizationEntity(cursor.getInt(_cursorIndexOfId),
        cursor.getDouble(_cursorIndexOfLatitude), cursor.getDouble(_cursorIndexOfLongitude),
        cursor.getString(_cursorIndexOfPostalCode), cursor.getString(_cursorIndexOfStreetNumber),
        cursor.getString(_cursorIndexOfStreetName), cursor.getString(_cursorIndexOfCityName));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column is an int, double or string, so Room needs no type converters here.
    return Collections.emptyList();
  }

  @Override
  public Flow<LocalizationEntity> observeLocalization() {
    // There is no ORDER BY, so if the table ever holds several rows, SQLite picks which one LIMIT
    // 1 returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalizationEntity LIMIT 1", 0);
    // The flow reruns the callable each time the LocalizationEntity table is invalidated, emitting
    // null whenever the table is empty.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"LocalizationEntity"}, new Callable<LocalizationEntity>() {
      @Override
      @Nullable
      public LocalizationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalizationEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same query object serves every rerun of the flow, so it is released only when the
        // callable is collected, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getLocalization(final Continuation<? super LocalizationEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalizationEntity LIMIT 1", 0);
    // Cancelling the calling coroutine fires this signal, which aborts the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalizationEntity>() {
      @Override
      @Nullable
      public LocalizationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_LocalizationEntity(_cursor) : null;
        } finally {
          _cursor.close();
          // This query runs only once, so it is released right after its cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public void setLocalization(final LocalizationEntity localizationEntity) {
    // Wraps the interface's default body so all its writes commit or roll back together; the
    // transactions opened by the inner calls nest inside this one.
    __db.beginTransaction();
    try {
      LocalizationDao.super.setLocalization(localizationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocalization(final LocalizationEntity localizationEntity) {
    // Room's check that this blocking write is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalizationEntity.insert(localizationEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearLocalization() {
    __db.assertNotSuspendingTransaction();
    // Release sits in the outer finally, so the pooled statement goes back even when the delete or
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearLocalization.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is ignored; on an empty table this simply deletes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearLocalization.release(_stmt);
    }
  }
}
