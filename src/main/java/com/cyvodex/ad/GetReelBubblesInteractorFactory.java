/*
 * Dagger factory for GetReelBubblesInteractor. It keeps three providers, and each time get() runs
 * it pulls a dispatcher source, a leaflet repository and a settings module from them and passes
 * them to the constructor. The static newInstance lets callers build the interactor from ready
 * values without any providers.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.interactors.GetReelBubblesInteractor;
import com.tallerio.application.data.repositories.LeafletRepository;
import com.tallerio.application.modules.SettingsModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetReelBubblesInteractorFactory implements Factory<GetReelBubblesInteractor> {
  /**
   * Providers are stored, not resolved, at construction, so each dependency is fetched only when
   * get() is called.
   */
  private final Provider<DispatchersProvider> dispatchersProvider;

  private final Provider<LeafletRepository> leafletRepositoryProvider;

  private final Provider<SettingsModule> settingsModuleProvider;

  public GetReelBubblesInteractorFactory(Provider<DispatchersProvider> dispatchersProvider,
      Provider<LeafletRepository> leafletRepositoryProvider,
      Provider<SettingsModule> settingsModuleProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.leafletRepositoryProvider = leafletRepositoryProvider;
    this.settingsModuleProvider = settingsModuleProvider;
  }

  /**
   * Returns a new interactor on every call. Whether the dependencies are shared depends on how the
   * providers themselves are scoped.
   */
  @Override
  public GetReelBubblesInteractor get() {
    return newInstance(dispatchersProvider.get(), leafletRepositoryProvider.get(), settingsModuleProvider.get());
  }

  /**
   * Takes the same arguments as the constructor, and the factory keeps no cache.
   */
  public static GetReelBubblesInteractorFactory create(
      Provider<DispatchersProvider> dispatchersProvider,
      Provider<LeafletRepository> leafletRepositoryProvider,
      Provider<SettingsModule> settingsModuleProvider) {
    return new GetReelBubblesInteractorFactory(dispatchersProvider, leafletRepositoryProvider, settingsModuleProvider);
  }

  public static GetReelBubblesInteractor newInstance(DispatchersProvider dispatchersProvider,
      LeafletRepository leafletRepository, SettingsModule settingsModule) {
    return new GetReelBubblesInteractor(dispatchersProvider, leafletRepository, settingsModule);
  }
}
