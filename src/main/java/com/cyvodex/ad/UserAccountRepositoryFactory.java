/*
 * Builds UserAccountRepository instances for dependency injection from ten providers, one per
 * constructor argument. The constructor and create only store the providers, and nothing is
 * fetched until get. get pulls one value from each provider and passes them to newInstance, which
 * calls the repository constructor directly. Adding, removing or reordering a repository
 * dependency means changing the field list, both parameter lists and both call sites together.
 */
package com.cyvodex.ad;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tallerio.application.data.repositories.LocalizationRepository;
import com.tallerio.application.data.repositories.UserAccountRepository;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
public final class UserAccountRepositoryFactory implements DaggerFactory<UserAccountRepository> {
  /**
   * Each field is final and set once from the constructor. The factory holds providers rather than
   * values, so every get asks each provider afresh.
   */
  private final DaggerProvider<FirebaseDatabase> firebaseDatabaseProvider;
  private final DaggerProvider<FavouritesModule> favouritesModuleProvider;
  private final DaggerProvider<TallerioModule> tallerioModuleProvider;
  private final DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider;
  private final DaggerProvider<ShoppingListRepository> shoppingListRepositoryProvider;
  private final DaggerProvider<Schedulers> schedulersProvider;
  private final DaggerProvider<DispatchersProvider> dispatchersProvider;
  private final DaggerProvider<LocalizationRepository> localizationRepositoryProvider;
  private final DaggerProvider<StoreStatisticsDao> storeStatisticsDaoProvider;
  private final DaggerProvider<FirebaseFirestore> firebaseFirestoreProvider;

  /**
   * The arguments are stored without null checks, so a null provider surfaces only when get calls
   * it.
   */
  public UserAccountRepositoryFactory(
      DaggerProvider<FirebaseDatabase> firebaseDatabaseProvider,
      DaggerProvider<FavouritesModule> favouritesModuleProvider,
      DaggerProvider<TallerioModule> tallerioModuleProvider,
      DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider,
      DaggerProvider<ShoppingListRepository> shoppingListRepositoryProvider,
      DaggerProvider<Schedulers> schedulersProvider,
      DaggerProvider<DispatchersProvider> dispatchersProvider,
      DaggerProvider<LocalizationRepository> localizationRepositoryProvider,
      DaggerProvider<StoreStatisticsDao> storeStatisticsDaoProvider,
      DaggerProvider<FirebaseFirestore> firebaseFirestoreProvider) {
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.favouritesModuleProvider = favouritesModuleProvider;
    this.tallerioModuleProvider = tallerioModuleProvider;
    this.hiddenStoresModuleProvider = hiddenStoresModuleProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.storeStatisticsDaoProvider = storeStatisticsDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
  }

  @Override
  public UserAccountRepository get() {
    // Java evaluates these arguments left to right, so the providers are queried in this order on
    // each call. Whether each returns a new or a shared object depends on the provider passed in.
    return newInstance(firebaseDatabaseProvider.get(), favouritesModuleProvider.get(), tallerioModuleProvider.get(), hiddenStoresModuleProvider.get(), shoppingListRepositoryProvider.get(), schedulersProvider.get(), dispatchersProvider.get(), localizationRepositoryProvider.get(), storeStatisticsDaoProvider.get(), firebaseFirestoreProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the same ten providers in the same order.
   */
  public static UserAccountRepositoryFactory create(
      DaggerProvider<FirebaseDatabase> firebaseDatabaseProvider,
      DaggerProvider<FavouritesModule> favouritesModuleProvider,
      DaggerProvider<TallerioModule> tallerioModuleProvider,
      DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider,
      DaggerProvider<ShoppingListRepository> shoppingListRepositoryProvider,
      DaggerProvider<Schedulers> schedulersProvider,
      DaggerProvider<DispatchersProvider> dispatchersProvider,
      DaggerProvider<LocalizationRepository> localizationRepositoryProvider,
      DaggerProvider<StoreStatisticsDao> storeStatisticsDaoProvider,
      DaggerProvider<FirebaseFirestore> firebaseFirestoreProvider) {
    return new UserAccountRepositoryFactory(firebaseDatabaseProvider, favouritesModuleProvider, tallerioModuleProvider, hiddenStoresModuleProvider, shoppingListRepositoryProvider, schedulersProvider, dispatchersProvider, localizationRepositoryProvider, storeStatisticsDaoProvider, firebaseFirestoreProvider);
  }

  /**
   * The parameter named schedulersProvider is a Schedulers value, not a provider. The argument
   * order here must follow the UserAccountRepository constructor's parameter order.
   */
  public static UserAccountRepository newInstance(FirebaseDatabase firebaseDatabase,
      FavouritesModule favouritesModule, TallerioModule tallerioModule, HiddenStoresModule hiddenStoresModule,
      ShoppingListRepository shoppingListRepository, Schedulers schedulersProvider,
      DispatchersProvider dispatchersProvider, LocalizationRepository localizationRepository,
      StoreStatisticsDao storeStatisticsDao, FirebaseFirestore firebaseFirestore) {
    return new UserAccountRepository(firebaseDatabase, favouritesModule, tallerioModule, hiddenStoresModule, shoppingListRepository, schedulersProvider, dispatchersProvider, localizationRepository, storeStatisticsDao, firebaseFirestore);
  }
}
