/*
 * Room migration from version 15 to 16 that alters ShoppingListEntity in place, wrapped by
 * dropping and recreating the ShoppingListCount view that reads that table.
 */
package com.tallerio.application.database;

import androidx.room.migration.Migration;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds cyvodexShoppingListId to ShoppingListEntity; existing lists get NULL.
 */
final class Migration15To16 extends Migration {


    public Migration15To16() {
        super(15, 16);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Dropped before the ALTER on its source table and recreated afterwards with the same
        // definition.
        database.execSQL("DROP VIEW ShoppingListCount");
        database.execSQL("ALTER TABLE `ShoppingListEntity` ADD COLUMN `cyvodexShoppingListId` TEXT DEFAULT NULL");
        // The view selects named columns, so cyvodexShoppingListId does not appear in
        // ShoppingListCount.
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
