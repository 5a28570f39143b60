/*
 * Static provider of ShoppingListRepository: provide passes the database and prefs to
 * AppModule.provideShoppingListRepository. If that returns null, checkNotNullFromProvides throws a
 * NullPointerException.
 */
package com.cyvodex.ad;

import com.tallerio.application.database.LeafletDatabase;
import com.tallerio.application.dagger.AppModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Provider of ShoppingListRepository for the DI graph: AppModule.provideShoppingListRepository.
 */
@DaggerGenerated
public final class ShoppingListRepositoryFactory {
    /**
     * Private, so the class is used only through its static method.
     */
    private ShoppingListRepositoryFactory() {
    }

    public static ShoppingListRepository provide(LeafletDatabase database, ShoppingListPrefs shoppingListPrefs) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideShoppingListRepository(database, shoppingListPrefs));
    }
}
