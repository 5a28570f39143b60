/*
 * Room migration from version 13 to 14 that adds a nullable storeVisibleName column to
 * StoreStatisticEntity, leaving existing rows NULL.
 */
package com.tallerio.application.database;

import androidx.room.migration.Migration;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration13To14 extends Migration {
    public Migration13To14() {
        super(13, 14);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // The view does not read StoreStatisticEntity; it is still dropped and recreated around
        // the change with an identical definition.
        database.execSQL("DROP VIEW ShoppingListCount");
        // ADD COLUMN with DEFAULT NULL needs no table copy.
        database.execSQL("ALTER TABLE `StoreStatisticEntity` ADD COLUMN `storeVisibleName` TEXT DEFAULT NULL");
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
