package com.cyvodex.ad;

import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.data.repositories.LeafletRepository;
import com.tallerio.application.data.repositories.StoresStatisticsRepository;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.view.tallerio.actions.LeafletPageLongUrlUseCase;

/**
 * Fills nine fields of ImagesActivityBase from their providers. The fields are written directly
 * from another package, so each must stay public there.
 */
@GeneratedCode
@QualifierInfo
public final class ImagesActivityMembersInjector implements Injector<ImagesActivityBase> {
    private final DaggerProvider<LeafletTracker> leafletTrackerProvider;

    private final DaggerProvider<LeafletLongUrlTrackerUseCase> leafletLongUrlTrackerUseCaseProvider;

    private final DaggerProvider<LeafletPageLongUrlUseCase> leafletPageLongUrlUseCaseProvider;

    private final DaggerProvider<ShoppingListPrefs> shoppingListPrefsProvider;

    private final DaggerProvider<LeafletRepository> leafletRepositoryProvider;

    private final DaggerProvider<StoresStatisticsRepository> storesStatisticsRepositoryProvider;

    private final DaggerProvider<AppReviewHelper> appReviewHelperProvider;

    private final DaggerProvider<SettingsModule> settingsModuleProvider;

    private final DaggerProvider<LeafletDownloadUseCase> leafletDownloadUseCaseProvider;

    /**
     * Only the providers are stored here. No get() is called, so dependencies are resolved at
     * injection time, not at construction.
     */
    public ImagesActivityMembersInjector(
            DaggerProvider<LeafletTracker> leafletTrackerProvider,
            DaggerProvider<LeafletLongUrlTrackerUseCase> leafletLongUrlTrackerUseCaseProvider,
            DaggerProvider<LeafletPageLongUrlUseCase> leafletPageLongUrlUseCaseProvider,
            DaggerProvider<ShoppingListPrefs> shoppingListPrefsProvider,
            DaggerProvider<LeafletRepository> leafletRepositoryProvider,
            DaggerProvider<StoresStatisticsRepository> storesStatisticsRepositoryProvider,
            DaggerProvider<AppReviewHelper> appReviewHelperProvider,
            DaggerProvider<SettingsModule> settingsModuleProvider,
            DaggerProvider<LeafletDownloadUseCase> leafletDownloadUseCaseProvider) {
        this.leafletTrackerProvider = leafletTrackerProvider;
        this.leafletLongUrlTrackerUseCaseProvider = leafletLongUrlTrackerUseCaseProvider;
        this.leafletPageLongUrlUseCaseProvider = leafletPageLongUrlUseCaseProvider;
        this.shoppingListPrefsProvider = shoppingListPrefsProvider;
        this.leafletRepositoryProvider = leafletRepositoryProvider;
        this.storesStatisticsRepositoryProvider = storesStatisticsRepositoryProvider;
        this.appReviewHelperProvider = appReviewHelperProvider;
        this.settingsModuleProvider = settingsModuleProvider;
        this.leafletDownloadUseCaseProvider = leafletDownloadUseCaseProvider;
    }

    /**
     * Same as the constructor. The provider order must match the constructor's parameters.
     */
    public static Injector<ImagesActivityBase> create(
            DaggerProvider<LeafletTracker> leafletTrackerProvider,
            DaggerProvider<LeafletLongUrlTrackerUseCase> leafletLongUrlTrackerUseCaseProvider,
            DaggerProvider<LeafletPageLongUrlUseCase> leafletPageLongUrlUseCaseProvider,
            DaggerProvider<ShoppingListPrefs> shoppingListPrefsProvider,
            DaggerProvider<LeafletRepository> leafletRepositoryProvider,
            DaggerProvider<StoresStatisticsRepository> storesStatisticsRepositoryProvider,
            DaggerProvider<AppReviewHelper> appReviewHelperProvider,
            DaggerProvider<SettingsModule> settingsModuleProvider,
            DaggerProvider<LeafletDownloadUseCase> leafletDownloadUseCaseProvider) {
        return new ImagesActivityMembersInjector(leafletTrackerProvider, leafletLongUrlTrackerUseCaseProvider, leafletPageLongUrlUseCaseProvider, shoppingListPrefsProvider, leafletRepositoryProvider, storesStatisticsRepositoryProvider, appReviewHelperProvider, settingsModuleProvider, leafletDownloadUseCaseProvider);
    }

    /**
     * Static field writers let other generated code inject a single field without building a whole
     * injector. The annotation string names the field written and must change together with it.
     */
    @FieldSignature("com.tallerio.application.ImagesActivityBase.appReviewHelper")
    public static void injectAppReviewHelper(ImagesActivityBase instance,
                                             AppReviewHelper appReviewHelper) {
        instance.appReviewHelper = appReviewHelper;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.leafletDownloadUseCase")
    public static void injectLeafletDownloadUseCase(ImagesActivityBase instance,
                                                    LeafletDownloadUseCase leafletDownloadUseCase
    ) {
        instance.leafletDownloadUseCase = leafletDownloadUseCase;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.leafletLongUrlTrackerUseCase")
    public static void injectLeafletLongUrlTrackerUseCase(ImagesActivityBase instance,
                                                          LeafletLongUrlTrackerUseCase leafletLongUrlTrackerUseCase
    ) {
        instance.leafletLongUrlTrackerUseCase = leafletLongUrlTrackerUseCase;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.leafletPageLongUrlUseCase")
    public static void injectLeafletPageLongUrlUseCase(ImagesActivityBase instance,
                                                       LeafletPageLongUrlUseCase leafletPageLongUrlUseCase
    ) {
        instance.leafletPageLongUrlUseCase = leafletPageLongUrlUseCase;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.leafletRepository")
    public static void injectLeafletRepository(ImagesActivityBase instance,
                                               LeafletRepository leafletRepository) {
        instance.leafletRepository = leafletRepository;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.leafletTracker")
    public static void injectLeafletTracker(ImagesActivityBase instance,
                                            LeafletTracker leafletTracker) {
        instance.leafletTracker = leafletTracker;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.settingsModule")
    public static void injectSettingsModule(ImagesActivityBase instance,
                                            SettingsModule settingsModule) {
        instance.settingsModule = settingsModule;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.shoppingListPrefs")
    public static void injectShoppingListPrefs(ImagesActivityBase instance,
                                               ShoppingListPrefs shoppingListPrefs) {
        instance.shoppingListPrefs = shoppingListPrefs;
    }

    @FieldSignature("com.tallerio.application.ImagesActivityBase.storesStatisticsRepository")
    public static void injectStoresStatisticsRepository(ImagesActivityBase instance,
                                                        StoresStatisticsRepository storesStatisticsRepository) {
        instance.storesStatisticsRepository = storesStatisticsRepository;
    }

    /**
     * Calls get() on every provider each time it runs, so what an instance receives depends on
     * each provider's scope. If a get() throws, fields earlier in the sequence are already set and
     * later ones stay unset.
     */
    @Override
    public void injectMembers(ImagesActivityBase instance) {
        // Fields are injected in this fixed order. Nothing here depends on the order, because each
        // write touches only its own field.
        injectLeafletTracker(instance, leafletTrackerProvider.get());
        injectLeafletLongUrlTrackerUseCase(instance, leafletLongUrlTrackerUseCaseProvider.get());
        injectLeafletPageLongUrlUseCase(instance, leafletPageLongUrlUseCaseProvider.get());
        injectShoppingListPrefs(instance, shoppingListPrefsProvider.get());
        injectLeafletRepository(instance, leafletRepositoryProvider.get());
        injectStoresStatisticsRepository(instance, storesStatisticsRepositoryProvider.get());
        injectAppReviewHelper(instance, appReviewHelperProvider.get());
        injectSettingsModule(instance, settingsModuleProvider.get());
        injectLeafletDownloadUseCase(instance, leafletDownloadUseCaseProvider.get());
    }
}
