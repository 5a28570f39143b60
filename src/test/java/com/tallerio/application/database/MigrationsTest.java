/*
 * Builds a version 11 database by hand from the SQL in V11, runs Migration11To12 through
 * Migration15To16 on it in order, and checks that every seeded row survives with the newly added
 * columns null. It also checks that the ShoppingListCount view still counts items. With no name in
 * the configuration the helper opens an in-memory database, so onCreate runs on a fresh file each
 * time and onUpgrade is never called.
 */
package com.tallerio.application.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Version 11 tables as MIGRATION_3_4 .. MIGRATION_10_11 of LeafletDatabase leave them, taken up to 16. */
@RunWith(AndroidJUnit4.class)
public class MigrationsTest {
    /**
     * Schema and seed rows at version 11: list 0 is default and unshared, and list 1 is party,
     * shared, with remote id r1. The three selections all belong to list 0 and two are done; store
     * statistic s1 has 7 opens and 30 pages seen.
     */
    private static final String[] V11 = {
        "CREATE TABLE ShoppingListEntity (`id` INTEGER NOT NULL PRIMARY KEY DEFAULT 0, `name` TEXT, `publishDate` TEXT, `ownerId` TEXT, `remoteId` TEXT, `isShared` INTEGER NOT NULL DEFAULT 0, `sourceId` TEXT DEFAULT NULL, `isFromRecipe` INTEGER NOT NULL DEFAULT 0, `copyOfRecipeList` INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE `LeafletSelectionEntity` (`id` INTEGER, `shoppingListId` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `bitmapWidth` INTEGER NOT NULL, `bitmapHeight` INTEGER NOT NULL, `page` INTEGER NOT NULL, `name` TEXT, `url` TEXT, `leafletName` TEXT, `storeName` TEXT, `storeThumbnail` TEXT, `isDone` INTEGER NOT NULL, `originalId` TEXT, `storeId` TEXT, `remoteId` TEXT, `dateAdded` INTEGER, `dateOfPurchase` INTEGER, leafletDateTo INTEGER DEFAULT NULL, presentedOutdatedPrompt INTEGER NOT NULL DEFAULT 0, description TEXT DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`shoppingListId`) REFERENCES `ShoppingListEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE VIEW `ShoppingListCount` AS SELECT ShoppingListEntity.id, ShoppingListEntity.name, count(LSE.isDone) as allItems, count(CASE WHEN LSE.isDone THEN 1 END) as selectedItems, ShoppingListEntity.isShared, ShoppingListEntity.copyOfRecipeList FROM ShoppingListEntity LEFT JOIN LeafletSelectionEntity LSE on ShoppingListEntity.id = LSE.shoppingListId GROUP BY ShoppingListEntity.id",
        "CREATE TABLE `StoreStatisticEntity` (`storeId` TEXT NOT NULL UNIQUE, `lastStoreLeafletOpenTimestamp` INTEGER NOT NULL DEFAULT 0, `numberOfOpenedTallerio` INTEGER NOT NULL DEFAULT 0, `lastRemoteNumberOfOpenedTallerio` INTEGER NOT NULL DEFAULT 0, `numberOfPagesSeen` INTEGER NOT NULL DEFAULT 0, `lastRemoteNumberOfPagesSeen` INTEGER NOT NULL DEFAULT 0, `toSend` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`storeId`))",
        "INSERT INTO ShoppingListEntity (id, name, remoteId, isShared) VALUES (0, 'default', NULL, 0), (1, 'party', 'r1', 1)",
        "INSERT INTO LeafletSelectionEntity (id, shoppingListId, x, y, bitmapWidth, bitmapHeight, page, isDone, originalId) VALUES"
            + " (1, 0, 1, 2, 3, 4, 5, 1, 'L1'), (2, 0, 1, 2, 3, 4, 5, 1, 'L2'), (3, 0, 1, 2, 3, 4, 5, 0, 'L3')",
        "INSERT INTO StoreStatisticEntity (storeId, numberOfOpenedTallerio, numberOfPagesSeen) VALUES ('s1', 7, 30)",
    };

    /**
     * The SELECTs name columns that are absent from V11, such as articleId and storeVisibleName,
     * so they succeed only if the migrations added them. In the view, a LEFT JOIN gives a list
     * without selections one row of nulls, which count() skips; list 1 therefore reads 0 and 0.
     */
    @Test public void migrations11To16KeepRowsAndTheListCounts() {
        // FrameworkSQLiteOpenHelperFactory opens plain SQLite without Room, so Room's schema
        // validation does not run and only the migration SQL itself is exercised.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .callback(new SupportSQLiteOpenHelper.Callback(11) {
                    @Override public void onCreate(SupportSQLiteDatabase db) {
                        for (String sql : V11) db.execSQL(sql);
                    }
                    @Override public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {
                    }
                }).build());
        // Opening the database triggers onCreate, so the version 11 tables exist before any
        // migration runs.
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        // Each migration runs on the previous one's output, in version order, which is how Room
        // chains them from 11 to 16.
        new Migration11To12().migrate(db);
        new Migration12To13().migrate(db);
        new Migration13To14().migrate(db);
        new Migration14To15().migrate(db);
        new Migration15To16().migrate(db);

        // Each row is compared as pipe-joined text, so list 0 with null remoteId and a null new
        // column reads 0|default|null|0|null.
        assertEquals(List.of("0|default|null|0|null", "1|party|r1|1|null"),
            rows(db, "SELECT id, name, remoteId, isShared, cyvodexShoppingListId FROM ShoppingListEntity ORDER BY id"));
        assertEquals(List.of("1|0|1|L1|null", "2|0|1|L2|null", "3|0|0|L3|null"),
            rows(db, "SELECT id, shoppingListId, isDone, originalId, articleId FROM LeafletSelectionEntity ORDER BY id"));
        assertEquals(List.of("s1|7|30|null"),
            rows(db, "SELECT storeId, numberOfOpenedTallerio, numberOfPagesSeen, storeVisibleName FROM StoreStatisticEntity"));
        // 3 selections of which 2 done; a list without selections counts 0 and 0.
        assertEquals(List.of("0|default|3|2", "1|party|0|0"),
            rows(db, "SELECT id, name, allItems, selectedItems FROM ShoppingListCount ORDER BY id"));
        helper.close();
    }

    private static List<String> rows(SupportSQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor after the last row, or if reading throws.
        try (Cursor c = db.query(sql)) {
            while (c.moveToNext()) {
                String[] cols = new String[c.getColumnCount()];
                // getString renders integers as decimal text, and a SQL null becomes the word
                // null; for example, columns 1, party and r1 join as 1|party|r1.
                for (int i = 0; i < cols.length; i++) cols[i] = c.isNull(i) ? "null" : c.getString(i);
                rows.add(String.join("|", cols));
            }
        }
        return rows;
    }
}
