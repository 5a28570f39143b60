package com.tallerio.application.view.shoppinglist.importer;

import com.cyvodex.ad.NK;
import com.cyvodex.ad.ShoppingListPrefs;
import com.cyvodex.ad.Zf1;
import com.cyvodex.ad.jh1;
import com.cyvodex.ad.qr0;
import com.cyvodex.ad.uQ0;

@NK
@jh1
public final class ShoppingListImportFragmentMembersInjector implements uQ0<ShoppingListImportFragment> {
  private final Zf1<ShoppingListPrefs> shoppingListPrefsProvider;

  public ShoppingListImportFragmentMembersInjector(
      Zf1<ShoppingListPrefs> shoppingListPrefsProvider) {
    this.shoppingListPrefsProvider = shoppingListPrefsProvider;
  }

  public static uQ0<ShoppingListImportFragment> create(
      Zf1<ShoppingListPrefs> shoppingListPrefsProvider) {
    return new ShoppingListImportFragmentMembersInjector(shoppingListPrefsProvider);
  }

  @Override
  public void a(ShoppingListImportFragment instance) {
    // Calls get() on every injection. Whether the same instance comes back depends on the
    // provider's binding.
    injectShoppingListPrefs(instance, shoppingListPrefsProvider.get());
  }

  @qr0("com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment.shoppingListPrefs")
  public static void injectShoppingListPrefs(ShoppingListImportFragment instance,
      ShoppingListPrefs shoppingListPrefs) {
    // Writes the package-private field directly, so this class must stay in the fragment's
    // package.
    instance.shoppingListPrefs = shoppingListPrefs;
  }
}
