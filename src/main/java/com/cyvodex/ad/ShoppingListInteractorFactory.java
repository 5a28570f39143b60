/*
 * Dagger factory for ShoppingListInteractor that holds two providers. get() resolves both and
 * passes them to newInstance, which calls the constructor.
 */
package com.cyvodex.ad;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShoppingListInteractorFactory implements Factory<ShoppingListInteractor> {
  /**
   * Providers stay unresolved until get() runs, so building the factory triggers no dependency
   * lookup.
   */
  private final Provider<DispatchersProvider> dispatchersProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  public ShoppingListInteractorFactory(Provider<DispatchersProvider> dispatchersProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
  }

  /**
   * Yields a fresh interactor per call. Whether the dispatchers or the repository are shared
   * depends on how their providers are scoped.
   */
  @Override
  public ShoppingListInteractor get() {
    return newInstance(dispatchersProvider.get(), shoppingListRepositoryProvider.get());
  }

  /**
   * Static entry that takes the same arguments as the constructor.
   */
  public static ShoppingListInteractorFactory create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    return new ShoppingListInteractorFactory(dispatchersProvider, shoppingListRepositoryProvider);
  }

  public static ShoppingListInteractor newInstance(DispatchersProvider dispatchersProvider,
      ShoppingListRepository shoppingListRepository) {
    return new ShoppingListInteractor(dispatchersProvider, shoppingListRepository);
  }
}
