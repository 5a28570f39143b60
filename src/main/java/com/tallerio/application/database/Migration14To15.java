/*
 * Room migration from version 14 to 15 that appends nullable articleId and articleImageUrl columns
 * to LeafletSelectionEntity, dropping the ShoppingListCount view beforehand and recreating it
 * afterwards.
 */
package com.tallerio.application.database;

import androidx.room.migration.Migration;
import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class Migration14To15 extends Migration {
    public Migration14To15() {
        super(14, 15);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("DROP VIEW ShoppingListCount");
        // Existing selections get NULL in both columns; ADD COLUMN appends them after description
        // without copying the table.
        database.execSQL("ALTER TABLE `LeafletSelectionEntity` ADD COLUMN `articleId` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `LeafletSelectionEntity` ADD COLUMN `articleImageUrl` TEXT DEFAULT NULL");
        // The definition is unchanged, and its explicit column list leaves the new columns out of
        // the view.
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
