/*
 * Implements ShoppingListInteractor.ShoppingListInteractorFactory by passing each create call,
 * arguments unchanged, to a ShoppingListInteractorDelegateFactory. Both static methods wrap one
 * new instance in Dagger's InstanceFactory, so every get on the returned provider gives back that
 * same factory object.
 */
package com.tallerio.application.data.interactors;

import com.tallerio.application.models.Leaflet;
import dagger.internal.DaggerGenerated;
import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import com.cyvodex.ad.ShoppingListInteractorDelegateFactory;

@DaggerGenerated
public final class ShoppingListFactoryImpl implements ShoppingListInteractor.ShoppingListInteractorFactory {
  private final ShoppingListInteractorDelegateFactory delegate;

  /**
   * Because the constructor is package-private, code outside this package obtains instances
   * through createFactory or createProvider.
   */
  ShoppingListFactoryImpl(ShoppingListInteractorDelegateFactory delegateFactory) {
    this.delegate = delegateFactory;
  }

  @Override
  public ShoppingListInteractor create(boolean isReadOnly, Leaflet leaflet) {
    return delegate.create(isReadOnly, leaflet);
  }

  public static Provider<ShoppingListInteractor.ShoppingListInteractorFactory> createFactory(
      ShoppingListInteractorDelegateFactory delegateFactory) {
    return InstanceFactory.create(new ShoppingListFactoryImpl(delegateFactory));
  }

  /**
   * Builds the same instance as createFactory, typed as Dagger's internal Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<ShoppingListInteractor.ShoppingListInteractorFactory> createProvider(
      ShoppingListInteractorDelegateFactory delegateFactory) {
    return InstanceFactory.create(new ShoppingListFactoryImpl(delegateFactory));
  }
}
