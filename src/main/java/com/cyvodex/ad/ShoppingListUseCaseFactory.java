/*
 * Dagger-style factory producing a new ShoppingListUseCase on every get from three providers:
 * repository, prefs and schedulers.
 */
package com.cyvodex.ad;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ShoppingListUseCaseFactory implements DaggerFactory<ShoppingListUseCase> {
   private final DaggerProvider<ShoppingListPrefs> shoppingListPrefsProvider;
   private final DaggerProvider<ShoppingListRepository> shoppingListRepositoryProvider;
   private final DaggerProvider<Schedulers> schedulersProvider;


   /**
    * The constructor takes the repository first, then prefs, then schedulers, while the fields
    * list prefs first; create, get and newInstance use the constructor order.
    */
   public ShoppingListUseCaseFactory(DaggerProvider<ShoppingListRepository> shoppingListRepositoryProvider, DaggerProvider<ShoppingListPrefs> shoppingListPrefsProvider, DaggerProvider<Schedulers> schedulersProvider) {
      this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
      this.shoppingListPrefsProvider = shoppingListPrefsProvider;
      this.schedulersProvider = schedulersProvider;
   }

   @Override
   public ShoppingListUseCase get() {
      // Each provider is read once per call, in constructor order.
      return newInstance(this.shoppingListRepositoryProvider.get(), this.shoppingListPrefsProvider.get(), this.schedulersProvider.get());
   }

   public static ShoppingListUseCaseFactory create(DaggerProvider<ShoppingListRepository> shoppingListRepositoryProvider, DaggerProvider<ShoppingListPrefs> shoppingListPrefsProvider, DaggerProvider<Schedulers> schedulersProvider) {
      return new ShoppingListUseCaseFactory(shoppingListRepositoryProvider, shoppingListPrefsProvider, schedulersProvider);
   }

   public static ShoppingListUseCase newInstance(ShoppingListRepository shoppingListRepository, ShoppingListPrefs shoppingListPrefs, Schedulers schedulersProvider) {
      // Builds the use case directly from ready values, with no provider lookups, in the same
      // repository, prefs, schedulers order.
      return new ShoppingListUseCase(shoppingListRepository, shoppingListPrefs, schedulersProvider);
   }
}
