/*
 * Builds SetNewLocalizationInteractor objects for dependency injection from four providers:
 * dispatchers, user session manager, user account repository and localization repository. The
 * constructor only stores the providers. Each get() call pulls one value from every provider and
 * passes them, in that fixed order, to provideInstance, which constructs the interactor.
 * newInstance is a static wrapper around the constructor.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.interactors.SetNewLocalizationInteractor;
import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.repositories.LocalizationRepository;
import com.tallerio.application.data.repositories.UserAccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SetNewLocalizationInteractorFactory implements Factory<SetNewLocalizationInteractor> {

    private final Provider<DispatchersProvider> dispatchersProvider;

    private final Provider<UserSessionManager> userSessionManagerProvider;

    private final Provider<UserAccountRepository> userAccountRepositoryProvider;

    private final Provider<LocalizationRepository> localizationRepositoryProvider;

    public SetNewLocalizationInteractorFactory(Provider<DispatchersProvider> dispatchersProvider, Provider<UserSessionManager> userSessionManagerProvider, Provider<UserAccountRepository> userAccountRepositoryProvider, Provider<LocalizationRepository> localizationRepositoryProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.userSessionManagerProvider = userSessionManagerProvider;
        this.userAccountRepositoryProvider = userAccountRepositoryProvider;
        this.localizationRepositoryProvider = localizationRepositoryProvider;
    }

    @Override
    public SetNewLocalizationInteractor get() {
        // This factory keeps no instance, so each get() constructs a new interactor from whatever
        // the providers return at that moment.
        return provideInstance(this.dispatchersProvider.get(), this.userSessionManagerProvider.get(), this.userAccountRepositoryProvider.get(), this.localizationRepositoryProvider.get());
    }

    /**
     * Equivalent to calling the constructor: the providers are stored and are not resolved until
     * get().
     */
    public static SetNewLocalizationInteractorFactory newInstance(Provider<DispatchersProvider> dispatchersProvider, Provider<UserSessionManager> userSessionManagerProvider, Provider<UserAccountRepository> userAccountRepositoryProvider, Provider<LocalizationRepository> localizationRepositoryProvider) {
        return new SetNewLocalizationInteractorFactory(dispatchersProvider, userSessionManagerProvider, userAccountRepositoryProvider, localizationRepositoryProvider);
    }

    /**
     * Callable directly with ready instances. It adds no null check and passes the four arguments
     * straight to the interactor's constructor.
     */
    public static SetNewLocalizationInteractor provideInstance(DispatchersProvider dispatchersProvider, UserSessionManager userSessionManager, UserAccountRepository userAccountRepository, LocalizationRepository localizationRepository) {
        return new SetNewLocalizationInteractor(dispatchersProvider, userSessionManager, userAccountRepository, localizationRepository);
    }
}
