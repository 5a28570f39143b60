/*
 * Reads and writes Preference rows, each holding a nullable long per string key, through the given
 * RoomDatabase. insertPreference binds a Preference2 into an INSERT OR REPLACE statement via
 * insertAdapter. getLongValue runs a one-shot SELECT on the calling thread. observeLongValue
 * passes the same SELECT, wrapped in a Callable, to the database together with the Preference
 * table name.
 */
package com.cyvodex.ad;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PreferenceDaoImpl implements PreferenceDao {
	private final RoomDatabase database;
	private final InsertionAdapter<Preference2> insertAdapter;

	public static List<Class<?>> getDependencies() {
		return Collections.emptyList();
	}

	public PreferenceDaoImpl(RoomDatabase roomDatabase) {
		this.database = roomDatabase;
		// bind fills placeholders 1 and 2 in the order of the column list, writing SQL NULL for a
		// missing key or value.
		this.insertAdapter = new InsertionAdapter<Preference2>(roomDatabase) {
			@Override // com.cyvodex.ad.InsertionAdapter
			public String createQuery() {
				return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
			}

			@Override // com.cyvodex.ad.InsertionAdapter
			public void bind(SqliteStatement namedStatement, Preference2 preference) {
				if (preference.getKey() == null) {
					namedStatement.bindNull(1);
				} else {
					namedStatement.bindString(1, preference.getKey());
				}
				if (preference.getLongValue() == null) {
					namedStatement.bindNull(2);
				} else {
					namedStatement.bindLong(2, preference.getLongValue());
				}
			}
		};
	}

	@Override
	public Long getLongValue(String key) {
		// Returns null both when no row matches and when the matching long_value is NULL; only the
		// first row is read.
		final RoomSqlQuery query = RoomSqlQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
		if (key == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, key);
		}
		this.database.d();
		Long l = null;
		Cursor cursor = CursorQueryHelper.query(this.database, query, false, null);
		try {
			if (cursor.moveToFirst()) {
				if (!cursor.isNull(0)) {
					l = Long.valueOf(cursor.getLong(0));
				}
			}
			return l;
		} finally {
			// The cursor is closed before the query is released, on both return and exception.
			cursor.close();
			query.release();
		}
	}

	@Override
	public androidx.lifecycle.p<Long> observeLongValue(String key) {
		final RoomSqlQuery query = RoomSqlQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
		if (key == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, key);
		}
		// The bound query is reused by every run of the Callable and released only in the
		// Callable's finalize, whereas getLongValue releases it right after reading.
		return this.database.p().f(new String[]{"Preference"}, false, new Callable<Long>() {
			@Override // java.util.concurrent.Callable
			public Long call() throws Exception {
				Long l = null;
				Cursor cursor = CursorQueryHelper.query(PreferenceDaoImpl.this.database, query, false, null);
				try {
					if (cursor.moveToFirst()) {
						if (!cursor.isNull(0)) {
							l = Long.valueOf(cursor.getLong(0));
						}
					}
					return l;
				} finally {
					cursor.close();
				}
			}

			@Override
			protected void finalize() {
				query.release();
			}
		});
	}

	@Override
	public void insertPreference(Preference2 preference) {
		this.database.d();
		// Q() runs only if the insert did not throw, while k() in finally runs either way.
		this.database.e();
		try {
			this.insertAdapter.insert(preference);
			this.database.Q();
		} finally {
			this.database.k();
		}
	}
}
