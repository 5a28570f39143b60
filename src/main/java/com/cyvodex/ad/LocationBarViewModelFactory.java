/*
 * Builds LocationBarViewModel instances for dependency injection from a LocalizationRepository
 * provider. get fetches the repository on every call and passes it to newInstance, which calls the
 * view model constructor directly.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.repositories.LocalizationRepository;
import com.tallerio.application.view.localization.LocationBarViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LocationBarViewModelFactory implements Factory<LocationBarViewModel> {
  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  public LocationBarViewModelFactory(
      Provider<LocalizationRepository> localizationRepositoryProvider) {
    this.localizationRepositoryProvider = localizationRepositoryProvider;
  }

  @Override
  public LocationBarViewModel get() {
    // A new view model is created each time get is called; only the repository instance may be
    // shared, depending on what the provider returns.
    return newInstance(localizationRepositoryProvider.get());
  }

  public static LocationBarViewModelFactory create(
      Provider<LocalizationRepository> localizationRepositoryProvider) {
    return new LocationBarViewModelFactory(localizationRepositoryProvider);
  }

  public static LocationBarViewModel newInstance(LocalizationRepository localizationRepository) {
    return new LocationBarViewModel(localizationRepository);
  }
}
