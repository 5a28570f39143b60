/*
 * Dagger factory that builds a GetStoresInAreaInteractor from four providers. get pulls one value
 * from each provider on every call and passes them to newInstance, so this class does not cache
 * the interactor. The static create wraps the providers into a factory, while newInstance lets
 * code build an interactor directly from ready values. The provider order must match the
 * interactor constructor's parameter order.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.interactors.GetStoreLocationsDictionaryInteractor;
import com.tallerio.application.data.interactors.GetStoresInAreaInteractor;
import com.tallerio.application.data.repositories.LeafletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetStoresInAreaInteractorFactory implements Factory<GetStoresInAreaInteractor> {
  /**
   * Each provider is asked for its value only when get runs, not when the factory is built.
   */
  private final Provider<DispatchersProvider> dispatchersProvider;

  private final Provider<StoreLocationApi> locationApiProvider;

  private final Provider<LeafletRepository> leafletRepositoryProvider;

  private final Provider<GetStoreLocationsDictionaryInteractor> storeLocationsDictionaryInteractorProvider;

  public GetStoresInAreaInteractorFactory(Provider<DispatchersProvider> dispatchersProvider,
      Provider<StoreLocationApi> locationApiProvider,
      Provider<LeafletRepository> leafletRepositoryProvider,
      Provider<GetStoreLocationsDictionaryInteractor> storeLocationsDictionaryInteractorProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.locationApiProvider = locationApiProvider;
    this.leafletRepositoryProvider = leafletRepositoryProvider;
    this.storeLocationsDictionaryInteractorProvider = storeLocationsDictionaryInteractorProvider;
  }

  @Override
  public GetStoresInAreaInteractor get() {
    return newInstance(dispatchersProvider.get(), locationApiProvider.get(), leafletRepositoryProvider.get(), storeLocationsDictionaryInteractorProvider.get());
  }

  /**
   * Equivalent to the constructor; gives generated code a static entry point.
   */
  public static GetStoresInAreaInteractorFactory create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<StoreLocationApi> locationApiProvider,
      Provider<LeafletRepository> leafletRepositoryProvider,
      Provider<GetStoreLocationsDictionaryInteractor> storeLocationsDictionaryInteractorProvider) {
    return new GetStoresInAreaInteractorFactory(dispatchersProvider, locationApiProvider, leafletRepositoryProvider, storeLocationsDictionaryInteractorProvider);
  }

  /**
   * Bypasses the providers entirely, so callers must supply all four already-built dependencies.
   */
  public static GetStoresInAreaInteractor newInstance(DispatchersProvider dispatchersProvider,
      StoreLocationApi locationApi, LeafletRepository leafletRepository,
      GetStoreLocationsDictionaryInteractor storeLocationsDictionaryInteractor) {
    return new GetStoresInAreaInteractor(dispatchersProvider, locationApi, leafletRepository, storeLocationsDictionaryInteractor);
  }
}
