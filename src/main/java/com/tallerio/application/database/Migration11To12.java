/*
 * Room migration from schema version 11 to 12 that rebuilds ShoppingListEntity: it creates a new
 * table, copies every row into it, drops the old table and renames the new one into place. The
 * ShoppingListCount view reads that table, so the view is dropped first and recreated at the end
 * with the same definition, and the statements must run in this order.
 */
package com.tallerio.application.database;

import androidx.room.migration.Migration;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration11To12 extends Migration {
    public Migration11To12() {
        super(11, 12);
    }


    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW ShoppingListCount");

        // Target schema for the rebuild; because the flag columns are NOT NULL, any old row
        // holding NULL in isFromRecipe, copyOfRecipeList or isShared makes the copy below fail.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_ShoppingListEntity` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "`name` TEXT, `" +
                        "publishDate` TEXT, " +
                        "`ownerId` TEXT, " +
                        "`remoteId` TEXT, " +
                        "`isFromRecipe` INTEGER NOT NULL, " +
                        "`copyOfRecipeList` INTEGER NOT NULL, " +
                        "`sourceId` TEXT, " +
                        "`isShared` INTEGER NOT NULL" +
                        ")");
        // Copies ids unchanged, so LeafletSelectionEntity.shoppingListId values still point at the
        // same lists after the swap.
        database.execSQL(
                "INSERT INTO `_new_ShoppingListEntity` " +
                        "(`id`," +
                        "`name`," +
                        "`publishDate`," +
                        "`ownerId`," +
                        "`remoteId`," +
                        "`isFromRecipe`," +
                        "`copyOfRecipeList`," +
                        "`sourceId`," +
                        "`isShared`) " +
                        "SELECT `id`," +
                        "`name`," +
                        "`publishDate`," +
                        "`ownerId`," +
                        "`remoteId`," +
                        "`isFromRecipe`," +
                        "`copyOfRecipeList`," +
                        "`sourceId`," +
                        "`isShared` FROM `ShoppingListEntity`");
        database.execSQL("DROP TABLE `ShoppingListEntity`");
        database.execSQL("ALTER TABLE `_new_ShoppingListEntity` RENAME TO `ShoppingListEntity`");

        // The LEFT JOIN keeps lists with no selections, and count skips NULLs, so such a list gets
        // allItems 0 and selectedItems 0. A list with three selections, two of them done, gives
        // allItems 3 and selectedItems 2, because the CASE yields NULL for items that are not
        // done.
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
