/*
 * Builds a FavouritesRepository from three injected dependencies: dispatchers, user preferences
 * and the favourites module. get resolves each provider and passes the three results to the static
 * provideRepository, which constructs the repository. create wraps the three providers in a
 * factory. The factory holds only the providers and keeps no built repository.
 */
package com.cyvodex.ad;

@GeneratedFactory
@ScopeMetadata
@FactoryMetadata
public final class RepositoryFactory implements DaggerFactory<FavouritesRepository> {
    private final DaggerProvider<DispatchersProvider> dispatchersProvider;

    private final DaggerProvider<UserPreferencesManager> userPreferencesManagerProvider;

    private final DaggerProvider<FavouritesModule> favouritesModuleProvider;

    public RepositoryFactory(DaggerProvider<DispatchersProvider> dispatchersProvider,
                             DaggerProvider<UserPreferencesManager> userPreferencesManagerProvider,
                             DaggerProvider<FavouritesModule> favouritesModuleProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.userPreferencesManagerProvider = userPreferencesManagerProvider;
        this.favouritesModuleProvider = favouritesModuleProvider;
    }

    /**
     * Each call resolves the providers in argument order (dispatchers, preferences, favourites
     * module) and returns a newly constructed repository.
     */
    @Override
    public FavouritesRepository get() {
        return provideRepository(dispatchersProvider.get(), userPreferencesManagerProvider.get(), favouritesModuleProvider.get());
    }

    public static RepositoryFactory create(DaggerProvider<DispatchersProvider> dispatchersProvider,
                                           DaggerProvider<UserPreferencesManager> userPreferencesManagerProvider,
                                           DaggerProvider<FavouritesModule> favouritesModuleProvider) {
        return new RepositoryFactory(dispatchersProvider, userPreferencesManagerProvider, favouritesModuleProvider);
    }

    /**
     * The argument order must match the FavouritesRepository constructor, because the values are
     * passed through unchanged.
     */
    public static FavouritesRepository provideRepository(DispatchersProvider dispatchersProvider,
                                        UserPreferencesManager userPreferencesManager, FavouritesModule favouritesModule) {
        return new FavouritesRepository(dispatchersProvider, userPreferencesManager, favouritesModule);
    }
}
