/*
 * Implements the search-terms DAO on Room: it replaces the stored terms in bulk, inserts lists of
 * terms, deletes all terms, and finds terms by a prefix of their normalized word. Occurrence lists
 * are stored in one text column. A single SearchTermTypeConverters owned by this DAO serializes
 * them on insert and parses them back on read. insertAll opens an outer transaction around the
 * interface's default body, so its delete and insert, each opening a nested transaction, commit
 * together or not at all.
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

import com.tallerio.application.api.Occurrence;
import com.tallerio.application.database.search.SearchTermTypeConverters;
import com.tallerio.application.database.search.SearchTermsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchTermsDaoImpl implements SearchTermsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchTermsEntity> __insertionAdapterOfSearchTermsEntity;

  /**
   * Created here and used in both directions of the occurrences column: serialized in bind, parsed
   * in findByPhrase.
   */
  private final SearchTermTypeConverters __searchTermTypeConverters = new SearchTermTypeConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchTermsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchTermsEntity = new EntityInsertionAdapter<SearchTermsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT: a row that breaks a constraint, such as a duplicate id, aborts and
        // throws. The surrounding transaction then rolls back, so one bad term leaves none of that
        // list stored.
        return "INSERT OR ABORT INTO `SearchTermsEntity` (`id`,`word`,`normalizedWord`,`occurrences`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchTermsEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getWord());
        statement.bindString(3, entity.getNormalizedWord());
        // The whole occurrence list is stored as one string, which findByPhrase turns back into a
        // list with stringToOccurrences.
        statement.bindString(4, __searchTermTypeConverters.serializeOccurrences(entity.getOccurrences()));
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM SearchTermsEntity";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<SearchTermsEntity> searchTerms) {
    __db.beginTransaction();
    try {
      // Runs the interface's default body, deleteAll then insert. Both nest in this transaction,
      // so a failing insert also undoes the delete.
      SearchTermsDao.super.insertAll(searchTerms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<SearchTermsEntity> searchTerms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchTermsEntity.insert(searchTerms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SearchTermsEntity> findByPhrase(final String normalizedPhrase) {
    // The phrase is bound as a parameter and '%' is appended in SQL, which makes this a prefix
    // match: "app" matches both "app" and "apple". A '%' or '_' inside the phrase still acts as a
    // LIKE wildcard, and SQLite's LIKE ignores ASCII case by default.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchTermsEntity WHERE normalizedWord LIKE ? || '%'", 1);
    _statement.bindString(1, normalizedPhrase);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * gives no fixed order; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfNormalizedWord = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedWord");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      final List<SearchTermsEntity> _result = new ArrayList<SearchTermsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _tmpId;
        // A NULL id comes back as null instead of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Each row's occurrences text is parsed by the shared converter before the entity is
        // built.
        final List<Occurrence> _tmpOccurrences = __searchTermTypeConverters.stringToOccurrences(_cursor.getString(_cursorIndexOfOccurrences));
        _result.add(new SearchTermsEntity(_tmpId, _cursor.getString(_cursorIndexOfWord), _cursor.getString(_cursorIndexOfNormalizedWord), _tmpOccurrences));
      }
      return _result;
    } finally {
      // Both calls run even when reading a row throws. release returns the query object to Room's
      // pool, so _statement must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}
