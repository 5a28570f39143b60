package com.tallerio.application.view.shoppinglist.list;

import com.cyvodex.ad.DaggerGenerated;
import com.cyvodex.ad.DaggerGenerated2;
import com.cyvodex.ad.DaggerProvider;
import com.cyvodex.ad.InjectedFieldName;
import com.cyvodex.ad.Injector;
import com.cyvodex.ad.ShoppingListPrefs;

/**
 * Injects shoppingListPrefs into ShoppingListActivity from the given provider.
 */
@DaggerGenerated
@DaggerGenerated2
public final class ShoppingListActivityMembersInjector
implements Injector<ShoppingListActivity> {
    private final DaggerProvider<ShoppingListPrefs> prefsProvider;

    public ShoppingListActivityMembersInjector(DaggerProvider<ShoppingListPrefs> daggerProvider) {
        this.prefsProvider = daggerProvider;
    }

    public static Injector<ShoppingListActivity> create(DaggerProvider<ShoppingListPrefs> daggerProvider) {
        return new ShoppingListActivityMembersInjector(daggerProvider);
    }

    @InjectedFieldName(value="com.tallerio.application.view.shoppinglist.list.ShoppingListActivity.shoppingListPrefs")
    public static void injectShoppingListPrefs(ShoppingListActivity shoppingListActivity, ShoppingListPrefs shoppingListPrefs) {
        // A direct field write, so the field must stay non-private and visible within this
        // package.
        shoppingListActivity.shoppingListPrefs = shoppingListPrefs;
    }

    @Override
    public void injectMembers(ShoppingListActivity shoppingListActivity) {
        // Asks the provider on every injection. Whether instances are shared depends on the
        // provider.
        ShoppingListActivityMembersInjector.injectShoppingListPrefs(shoppingListActivity, this.prefsProvider.get());
    }
}
