/*
 * Sets the fragment's @Inject field. injectMembers takes a value from the provider on each call
 * and writes it into shoppingListPrefs through the static helper. The helper can also be called
 * directly with a value already in hand, and create only wraps the constructor.
 */
package com.tallerio.application.view.shoppinglist.importer;

import dagger.internal.DaggerGenerated;
import com.cyvodex.ad.ShoppingListPrefs;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.MembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class ShoppingListImportFragmentMembersInjector implements MembersInjector<ShoppingListImportFragment> {
  private final Provider<ShoppingListPrefs> shoppingListPrefsProvider;

  public ShoppingListImportFragmentMembersInjector(
      Provider<ShoppingListPrefs> shoppingListPrefsProvider) {
    this.shoppingListPrefsProvider = shoppingListPrefsProvider;
  }

  public static MembersInjector<ShoppingListImportFragment> create(
      Provider<ShoppingListPrefs> shoppingListPrefsProvider) {
    return new ShoppingListImportFragmentMembersInjector(shoppingListPrefsProvider);
  }

  @Override
  public void injectMembers(ShoppingListImportFragment instance) {
    injectShoppingListPrefs(instance, shoppingListPrefsProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works only because this class is in the
   * fragment's package.
   */
  @InjectedFieldSignature("com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment.shoppingListPrefs")
  public static void injectShoppingListPrefs(ShoppingListImportFragment instance,
      ShoppingListPrefs shoppingListPrefs) {
    instance.shoppingListPrefs = shoppingListPrefs;
  }
}
