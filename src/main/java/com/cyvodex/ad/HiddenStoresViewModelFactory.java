package com.cyvodex.ad;

import com.tallerio.application.view.hidden.HiddenStoresViewModel;

@GeneratedScopeInfo
@GeneratedQualifierInfo
@GeneratedCodeMarker
public final class HiddenStoresViewModelFactory implements DaggerFactory<HiddenStoresViewModel> {
    private final DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider;

    private final DaggerProvider<HideStoreUseCase> hideStoreUseCaseProvider;

    public HiddenStoresViewModelFactory(DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider,
                                        DaggerProvider<HideStoreUseCase> hideStoreUseCaseProvider) {
        this.hiddenStoresModuleProvider = hiddenStoresModuleProvider;
        this.hideStoreUseCaseProvider = hideStoreUseCaseProvider;
    }

    @Override
    public HiddenStoresViewModel get() {
        return newInstance(hiddenStoresModuleProvider.get(), hideStoreUseCaseProvider.get());
    }

    /**
     * Only wraps the providers; nothing is resolved until get().
     */
    public static HiddenStoresViewModelFactory create(
            DaggerProvider<HiddenStoresModule> hiddenStoresModuleProvider,
            DaggerProvider<HideStoreUseCase> hideStoreUseCaseProvider) {
        return new HiddenStoresViewModelFactory(hiddenStoresModuleProvider, hideStoreUseCaseProvider);
    }

    /**
     * Static so callers holding the dependencies can build the view model without providers.
     */
    public static HiddenStoresViewModel newInstance(HiddenStoresModule hiddenStoresModule, HideStoreUseCase hideStoreUseCase) {
        return new HiddenStoresViewModel(hiddenStoresModule, hideStoreUseCase);
    }
}
