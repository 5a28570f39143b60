/*
 * Dagger members injector that fills the prefs field of ShoppingListActivity from a provider. It
 * can be used as an instance through injectMembers, or through the static injectShoppingListPrefs
 * with an instance the caller supplies.
 */
package com.tallerio.application.view.shoppinglist.list;

import dagger.internal.DaggerGenerated;
import javax.inject.Provider;
import dagger.internal.InjectedFieldSignature;
import dagger.MembersInjector;
import com.cyvodex.ad.ShoppingListPrefs;

@DaggerGenerated
public final class ShoppingListActivityMembersInjector
implements MembersInjector<ShoppingListActivity> {
    /**
     * Queried once per injectMembers call. Whether it returns a shared or a new instance depends
     * on how the provider is bound.
     */
    private final Provider<ShoppingListPrefs> prefsProvider;

    public ShoppingListActivityMembersInjector(Provider<ShoppingListPrefs> daggerProvider) {
        this.prefsProvider = daggerProvider;
    }

    public static MembersInjector<ShoppingListActivity> create(Provider<ShoppingListPrefs> daggerProvider) {
        return new ShoppingListActivityMembersInjector(daggerProvider);
    }

    @InjectedFieldSignature(value="com.tallerio.application.view.shoppinglist.list.ShoppingListActivity.shoppingListPrefs")
    public static void injectShoppingListPrefs(ShoppingListActivity shoppingListActivity, ShoppingListPrefs shoppingListPrefs) {
        shoppingListActivity.shoppingListPrefs = shoppingListPrefs;
    }

    @Override
    public void injectMembers(ShoppingListActivity shoppingListActivity) {
        // Fetches a value from the provider on every call, so injecting twice reads the provider
        // twice.
        ShoppingListActivityMembersInjector.injectShoppingListPrefs(shoppingListActivity, this.prefsProvider.get());
    }
}
