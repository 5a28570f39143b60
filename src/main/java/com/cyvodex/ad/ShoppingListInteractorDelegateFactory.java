/*
 * Creates a ShoppingListInteractor on each call to create, from values taken out of three injected
 * providers plus two values the caller passes in. The providers are stored once at construction
 * and read only inside create. So each interactor gets whatever instance each provider hands out
 * at that moment, and whether that instance is shared or new depends on its binding.
 */
package com.cyvodex.ad;

import android.content.Context;

import com.tallerio.application.data.interactors.ShoppingListInteractor;
import com.tallerio.application.models.Leaflet;

import dagger.internal.DaggerGenerated;
import javax.inject.Provider;

/**
 * Builds ShoppingListInteractor from its injected dependencies and the assisted arguments
 * (Dagger's ShoppingListInteractor_Factory); every call makes a new interactor.
 */
@DaggerGenerated
public final class ShoppingListInteractorDelegateFactory {
  private final Provider<Context> contextProvider;

  private final Provider<DispatchersProvider> dispatchersProvider;

  private final Provider<ShoppingListPrefs> shoppingListPrefsProvider;

  public ShoppingListInteractorDelegateFactory(Provider<Context> contextProvider,
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<ShoppingListPrefs> shoppingListPrefsProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.shoppingListPrefsProvider = shoppingListPrefsProvider;
  }

  public ShoppingListInteractor create(boolean isShoppingList, Leaflet leaflet) {
    // The constructor's arguments are positional, with the caller's isShoppingList and leaflet
    // placed between the provided dispatchers and prefs, so this order must follow
    // ShoppingListInteractor's parameter list.
    return new ShoppingListInteractor(contextProvider.get(), dispatchersProvider.get(), isShoppingList, leaflet, shoppingListPrefsProvider.get());
  }
}
