/*
 * Dagger factory for StoresListViewModel, holding one provider for each of its six dependencies.
 * get reads every provider and passes the values to newInstance, which calls the view model
 * constructor; create is a static shortcut for the constructor. Fields, constructor, create, get
 * and newInstance all use one dependency order, from the leaflet repository to the hidden stores
 * module.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.repositories.LeafletRepository;
import com.tallerio.application.data.usecases.RefreshDataUseCase;
import com.tallerio.application.view.stores.StoresListViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class StoresListViewModelFactory implements Factory<StoresListViewModel> {
   private final Provider<LeafletRepository> leafletRepositoryProvider;
   private final Provider<DispatchersProvider> dispatchersProvider;
   private final Provider<FavouritesModule> favouritesModuleProvider;
   private final Provider<RefreshDataUseCase> refreshDataUseCaseProvider;
   private final Provider<StoreToFavouriteUseCase> storeToFavouriteUseCaseProvider;
   private final Provider<HiddenStoresModule> hiddenStoresModuleProvider;


   /**
    * Providers are stored, not called, so constructing the factory creates no dependencies; that
    * happens on each get.
    */
   public StoresListViewModelFactory(Provider<LeafletRepository> leafletRepositoryProvider, Provider<DispatchersProvider> dispatchersProvider, Provider<FavouritesModule> favouritesModuleProvider, Provider<RefreshDataUseCase> refreshDataUseCaseProvider, Provider<StoreToFavouriteUseCase> storeToFavouriteUseCaseProvider, Provider<HiddenStoresModule> hiddenStoresModuleProvider) {
      this.leafletRepositoryProvider = leafletRepositoryProvider;
      this.dispatchersProvider = dispatchersProvider;
      this.favouritesModuleProvider = favouritesModuleProvider;
      this.refreshDataUseCaseProvider = refreshDataUseCaseProvider;
      this.storeToFavouriteUseCaseProvider = storeToFavouriteUseCaseProvider;
      this.hiddenStoresModuleProvider = hiddenStoresModuleProvider;
   }

   @Override
   public StoresListViewModel get() {
      // A new StoresListViewModel is built on every call; whether its dependencies are shared
      // depends on what each provider returns.
      return newInstance(this.leafletRepositoryProvider.get(), this.dispatchersProvider.get(), this.favouritesModuleProvider.get(), this.refreshDataUseCaseProvider.get(), this.storeToFavouriteUseCaseProvider.get(), this.hiddenStoresModuleProvider.get());
   }

   public static StoresListViewModelFactory create(Provider<LeafletRepository> leafletRepositoryProvider, Provider<DispatchersProvider> dispatchersProvider, Provider<FavouritesModule> favouritesModuleProvider, Provider<RefreshDataUseCase> refreshDataUseCaseProvider, Provider<StoreToFavouriteUseCase> storeToFavouriteUseCaseProvider, Provider<HiddenStoresModule> hiddenStoresModuleProvider) {
      return new StoresListViewModelFactory(leafletRepositoryProvider, dispatchersProvider, favouritesModuleProvider, refreshDataUseCaseProvider, storeToFavouriteUseCaseProvider, hiddenStoresModuleProvider);
   }

   public static StoresListViewModel newInstance(LeafletRepository leafletRepository, DispatchersProvider dispatchersProvider, FavouritesModule favouritesModule, RefreshDataUseCase refreshDataUseCase, StoreToFavouriteUseCase storeToFavouriteUseCase, HiddenStoresModule hiddenStoresModule) {
      // Lets code that already holds the six values build the view model without providers, using
      // the same argument order.
      return new StoresListViewModel(leafletRepository, dispatchersProvider, favouritesModule, refreshDataUseCase, storeToFavouriteUseCase, hiddenStoresModule);
   }
}
