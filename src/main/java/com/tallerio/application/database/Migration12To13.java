/*
 * Room migration from version 12 to 13 that rebuilds LeafletSelectionEntity with a foreign key
 * from shoppingListId to ShoppingListEntity.id, using a create, copy, drop and rename sequence.
 * Dropping the old table also drops its index, so the index is recreated after the rename. The
 * copied rows are then checked against the new key, and only after that is the ShoppingListCount
 * view rebuilt unchanged; it was dropped at the start because it reads this table.
 */
package com.tallerio.application.database;

import androidx.room.util.DBUtil;
import androidx.room.migration.Migration;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration12To13 extends Migration {
    public Migration12To13() {
        super(12, 13);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW ShoppingListCount");

        // id is a nullable INTEGER primary key, so inserting NULL lets SQLite assign the rowid; ON
        // DELETE CASCADE declares that removing a list removes its selections.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_LeafletSelectionEntity` (" +
                "`id` INTEGER, " +
                "`shoppingListId` INTEGER NOT NULL, " +
                "`x` INTEGER NOT NULL, " +
                "`y` INTEGER NOT NULL, " +
                "`bitmapWidth` INTEGER NOT NULL, " +
                "`bitmapHeight` INTEGER NOT NULL, " +
                "`page` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "`url` TEXT, " +
                "`leafletName` TEXT, " +
                "`storeName` TEXT, " +
                "`storeThumbnail` TEXT, " +
                "`isDone` INTEGER NOT NULL, " +
                "`originalId` TEXT, " +
                "`storeId` TEXT, " +
                "`remoteId` TEXT, " +
                "`dateAdded` INTEGER, " +
                "`dateOfPurchase` INTEGER, " +
                "`leafletDateTo` INTEGER, " +
                "`presentedOutdatedPrompt` INTEGER NOT NULL, " +
                "`description` TEXT, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`shoppingListId`) REFERENCES `ShoppingListEntity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Copies all 21 columns by name; a NULL in any NOT NULL column of an old row, such as
        // isDone or page, aborts the migration.
        database.execSQL("INSERT INTO `_new_LeafletSelectionEntity` " +
                "(`id`," +
                "`shoppingListId`," +
                "`x`," +
                "`y`," +
                "`bitmapWidth`," +
                "`bitmapHeight`," +
                "`page`," +
                "`name`," +
                "`url`," +
                "`leafletName`," +
                "`storeName`," +
                "`storeThumbnail`," +
                "`isDone`," +
                "`originalId`," +
                "`storeId`," +
                "`remoteId`," +
                "`dateAdded`," +
                "`dateOfPurchase`," +
                "`leafletDateTo`," +
                "`presentedOutdatedPrompt`," +
                "`description`) " +
                "SELECT `id`," +
                "`shoppingListId`," +
                "`x`," +
                "`y`," +
                "`bitmapWidth`," +
                "`bitmapHeight`," +
                "`page`," +
                "`name`," +
                "`url`," +
                "`leafletName`," +
                "`storeName`," +
                "`storeThumbnail`," +
                "`isDone`," +
                "`originalId`," +
                "`storeId`," +
                "`remoteId`," +
                "`dateAdded`," +
                "`dateOfPurchase`," +
                "`leafletDateTo`," +
                "`presentedOutdatedPrompt`," +
                "`description` FROM `LeafletSelectionEntity`");
        database.execSQL("DROP TABLE `LeafletSelectionEntity`");
        database.execSQL("ALTER TABLE `_new_LeafletSelectionEntity` RENAME TO `LeafletSelectionEntity`");
        // Needed after the rename because the previous index belonged to the dropped table; it
        // serves lookups and the view's join by shoppingListId.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_LeafletSelectionEntity_shoppingListId` ON `LeafletSelectionEntity` (`shoppingListId`)");

        // Room's check runs against the final table name; selections whose shoppingListId has no
        // matching list make it throw, which fails the migration instead of keeping orphan rows.
        DBUtil.foreignKeyCheck(database, "LeafletSelectionEntity");

        database.execSQL("CREATE VIEW `ShoppingListCount` AS " +
                "SELECT ShoppingListEntity.id, " +
                "ShoppingListEntity.name, " +
                "count(LSE.isDone) as allItems, " +
                "count(CASE WHEN LSE.isDone THEN 1 END) as selectedItems, " +
                "ShoppingListEntity.isShared, " +
                "ShoppingListEntity.copyOfRecipeList " +
                "FROM ShoppingListEntity LEFT JOIN LeafletSelectionEntity LSE on ShoppingListEntity.id = LSE.shoppingListId " +
                "GROUP BY ShoppingListEntity.id");
    }
}
