package com.cyvodex.ad;

import com.tallerio.application.data.repositories.LeafletRepository;
import com.tallerio.application.data.usecases.RefreshDataUseCase;
import com.tallerio.application.view.stores.StoresListViewModel;

/**
 * Builds a StoresListViewModel. Each get() asks all six providers for values and constructs a new
 * ViewModel, so nothing is cached here.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class StoresListViewModelFactory implements DaggerFactory<StoresListViewModel> {
   private final DaggerProvider<LeafletRepository> leafletRepositoryProvider;
   private final DaggerProvider<DispatchersProvider> dispatchersProvider;
   private final DaggerProvider<FavouritesModule> favouritesModuleProvider;
   private final DaggerProvider<RefreshDataUseCase> refreshDataUseCaseProvider;
   private final DaggerProvider<StoreToFavouriteUseCase> storeToFavouriteUseCaseProvider;
   private final DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider;


   /**
    * The constructor, create() and newInstance() take the same six dependencies in the same order:
    * leaflet repository, dispatchers, favourites, refresh use case, store-to-favourite use case,
    * hidden stores.
    */
   public StoresListViewModelFactory(DaggerProvider<LeafletRepository> leafletRepositoryProvider, DaggerProvider<DispatchersProvider> dispatchersProvider, DaggerProvider<FavouritesModule> favouritesModuleProvider, DaggerProvider<RefreshDataUseCase> refreshDataUseCaseProvider, DaggerProvider<StoreToFavouriteUseCase> storeToFavouriteUseCaseProvider, DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider) {
      this.leafletRepositoryProvider = leafletRepositoryProvider;
      this.dispatchersProvider = dispatchersProvider;
      this.favouritesModuleProvider = favouritesModuleProvider;
      this.refreshDataUseCaseProvider = refreshDataUseCaseProvider;
      this.storeToFavouriteUseCaseProvider = storeToFavouriteUseCaseProvider;
      this.hiddenStoresModuleProvider = hiddenStoresModuleProvider;
   }

   @Override
   public StoresListViewModel get() {
      // Providers are called left to right. If one throws, the rest are skipped and no ViewModel
      // is built.
      return newInstance(this.leafletRepositoryProvider.get(), this.dispatchersProvider.get(), this.favouritesModuleProvider.get(), this.refreshDataUseCaseProvider.get(), this.storeToFavouriteUseCaseProvider.get(), this.hiddenStoresModuleProvider.get());
   }

   public static StoresListViewModelFactory create(DaggerProvider<LeafletRepository> leafletRepositoryProvider, DaggerProvider<DispatchersProvider> dispatchersProvider, DaggerProvider<FavouritesModule> favouritesModuleProvider, DaggerProvider<RefreshDataUseCase> refreshDataUseCaseProvider, DaggerProvider<StoreToFavouriteUseCase> storeToFavouriteUseCaseProvider, DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider) {
      return new StoresListViewModelFactory(leafletRepositoryProvider, dispatchersProvider, favouritesModuleProvider, refreshDataUseCaseProvider, storeToFavouriteUseCaseProvider, hiddenStoresModuleProvider);
   }

   /**
    * Direct construction from resolved values, for callers that do not use the providers.
    */
   public static StoresListViewModel newInstance(LeafletRepository leafletRepository, DispatchersProvider dispatchersProvider, FavouritesModule favouritesModule, RefreshDataUseCase refreshDataUseCase, StoreToFavouriteUseCase storeToFavouriteUseCase, HiddenStoresModule hiddenStoresModule) {
      return new StoresListViewModel(leafletRepository, dispatchersProvider, favouritesModule, refreshDataUseCase, storeToFavouriteUseCase, hiddenStoresModule);
   }
}
