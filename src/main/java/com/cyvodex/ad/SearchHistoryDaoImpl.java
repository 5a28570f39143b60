/*
 * Implements the search-history DAO on Room: it writes search words, streams them newest first as
 * LiveData, and deletes them all. The constructor builds two reusable statements on the same
 * database: an insert-or-replace adapter and a shared DELETE. Each write runs inside its own
 * transaction. Reads go through the invalidation tracker, so the LiveData queries again after each
 * change to the SearchHistoryEntity table.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tallerio.application.database.search.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SearchHistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: an existing row that clashes on a unique constraint, such as the same id,
    // is deleted and the new row inserted in its place.
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SearchHistoryEntity` (`id`,`searchWord`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistoryEntity entity) {
        // A null id is bound as SQL NULL; passing it to bindLong would unbox the Long and throw
        // NullPointerException.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getSearchWord());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM SearchHistoryEntity";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SearchHistoryEntity searchHistoryEntity) {
    // Fails fast if the current thread is inside a coroutine-based transaction, where this
    // blocking write would not belong to that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryEntity.insert(searchHistoryEntity);
      // Marked successful only after the insert returns; if the insert throws, endTransaction
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<String>> getSearchWords() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT searchWord FROM SearchHistoryEntity ORDER BY id DESC", 0);
    // Watches the single SearchHistoryEntity table, and the false flag runs the query outside a
    // transaction. The callable runs again each time the table is invalidated while the LiveData
    // is active.
    return __db.getInvalidationTracker().createLiveData(new String[] {"SearchHistoryEntity"}, false, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; an empty table gives an empty list, never null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every run of the callable reuses the one query object, so it is released only when the
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one while the shared one is in
    // use. The outer finally returns it even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }
}
