package com.cyvodex.ad;

import com.tallerio.application.data.interactors.SetNewLocalizationInteractor;
import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.LocalizationRepository;
import com.tallerio.application.data.repositories.UserAccountRepository;

/**
 * Builds a new SetNewLocalizationInteractor on every get(). Only providers are stored, so none of
 * the four dependencies is resolved when the factory is constructed.
 */
@DaggerGenerated
@ComponentMeta
@GeneratedMarker
public final class SetNewLocalizationInteractorFactory implements DaggerFactory<SetNewLocalizationInteractor> {

    private final DaggerProvider<DispatchersProvider> dispatchersProvider;

    private final DaggerProvider<UserSessionManager> userSessionManagerProvider;

    private final DaggerProvider<UserAccountRepository> userAccountRepositoryProvider;

    private final DaggerProvider<LocalizationRepository> localizationRepositoryProvider;

    public SetNewLocalizationInteractorFactory(DaggerProvider<DispatchersProvider> dispatchersProvider, DaggerProvider<UserSessionManager> userSessionManagerProvider, DaggerProvider<UserAccountRepository> userAccountRepositoryProvider, DaggerProvider<LocalizationRepository> localizationRepositoryProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.userSessionManagerProvider = userSessionManagerProvider;
        this.userAccountRepositoryProvider = userAccountRepositoryProvider;
        this.localizationRepositoryProvider = localizationRepositoryProvider;
    }

    @Override
    public SetNewLocalizationInteractor get() {
        // Every provider is queried on each call, so whether a dependency is shared or new is
        // decided by that provider. Arguments must stay in the interactor constructor's order.
        return provideInstance(this.dispatchersProvider.get(), this.userSessionManagerProvider.get(), this.userAccountRepositoryProvider.get(), this.localizationRepositoryProvider.get());
    }

    public static SetNewLocalizationInteractorFactory newInstance(DaggerProvider<DispatchersProvider> dispatchersProvider, DaggerProvider<UserSessionManager> userSessionManagerProvider, DaggerProvider<UserAccountRepository> userAccountRepositoryProvider, DaggerProvider<LocalizationRepository> localizationRepositoryProvider) {
        return new SetNewLocalizationInteractorFactory(dispatchersProvider, userSessionManagerProvider, userAccountRepositoryProvider, localizationRepositoryProvider);
    }

    /**
     * Static path for callers that already hold the four dependencies. It always returns a fresh
     * instance.
     */
    public static SetNewLocalizationInteractor provideInstance(DispatchersProvider dispatchersProvider, UserSessionManager userSessionManager, UserAccountRepository userAccountRepository, LocalizationRepository localizationRepository) {
        return new SetNewLocalizationInteractor(dispatchersProvider, userSessionManager, userAccountRepository, localizationRepository);
    }
}
