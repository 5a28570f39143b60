/*
 * Builds a HiddenStoresViewModel for Dagger. The create method stores two providers, and each get
 * call resolves a module and a use case from them and hands both to newInstance, which calls the
 * view model constructor.
 */
package com.cyvodex.ad;

import com.tallerio.application.view.hidden.HiddenStoresViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HiddenStoresViewModelFactory implements Factory<HiddenStoresViewModel> {
    private final Provider<HiddenStoresModule> hiddenStoresModuleProvider;

    private final Provider<HideStoreUseCase> hideStoreUseCaseProvider;

    public HiddenStoresViewModelFactory(Provider<HiddenStoresModule> hiddenStoresModuleProvider,
                                        Provider<HideStoreUseCase> hideStoreUseCaseProvider) {
        this.hiddenStoresModuleProvider = hiddenStoresModuleProvider;
        this.hideStoreUseCaseProvider = hideStoreUseCaseProvider;
    }

    @Override
    public HiddenStoresViewModel get() {
        // Resolves both providers on every call, so whether instances are shared is decided by the
        // providers, not by this factory.
        return newInstance(hiddenStoresModuleProvider.get(), hideStoreUseCaseProvider.get());
    }

    public static HiddenStoresViewModelFactory create(
            Provider<HiddenStoresModule> hiddenStoresModuleProvider,
            Provider<HideStoreUseCase> hideStoreUseCaseProvider) {
        return new HiddenStoresViewModelFactory(hiddenStoresModuleProvider, hideStoreUseCaseProvider);
    }

    /**
     * Static path for callers that already hold both dependencies and need no providers.
     */
    public static HiddenStoresViewModel newInstance(HiddenStoresModule hiddenStoresModule, HideStoreUseCase hideStoreUseCase) {
        return new HiddenStoresViewModel(hiddenStoresModule, hideStoreUseCase);
    }
}
