/*
 * Fills nine fields of an ImagesActivityBase instance from Dagger providers. The constructor, or
 * the static create factory, stores one Provider per field. injectMembers then calls get() on each
 * provider and passes the value to a static inject method that assigns the field directly. Those
 * static methods can also be called on their own to set a single field, and each is annotated with
 * the fully qualified name of the field it writes.
 */
package com.cyvodex.ad;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.data.repositories.LeafletRepository;
import com.tallerio.application.data.repositories.StoresStatisticsRepository;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.view.tallerio.actions.LeafletPageLongUrlUseCase;

@DaggerGenerated
@QualifierMetadata
public final class ImagesActivityMembersInjector implements MembersInjector<ImagesActivityBase> {
    /**
     * One provider per injected field. get() is called anew on every injectMembers call, so
     * whether instances are shared across injections depends on how each provider was bound.
     */
    private final Provider<LeafletTracker> leafletTrackerProvider;

    private final Provider<LeafletLongUrlTrackerUseCase> leafletLongUrlTrackerUseCaseProvider;

    private final Provider<LeafletPageLongUrlUseCase> leafletPageLongUrlUseCaseProvider;

    private final Provider<ShoppingListPrefs> shoppingListPrefsProvider;

    private final Provider<LeafletRepository> leafletRepositoryProvider;

    private final Provider<StoresStatisticsRepository> storesStatisticsRepositoryProvider;

    private final Provider<AppReviewHelper> appReviewHelperProvider;

    private final Provider<SettingsModule> settingsModuleProvider;

    private final Provider<LeafletDownloadUseCase> leafletDownloadUseCaseProvider;

    /**
     * Providers are stored unchanged and are not checked for null; a null provider only shows up
     * as a NullPointerException when injectMembers calls get() on it.
     */
    public ImagesActivityMembersInjector(
            Provider<LeafletTracker> leafletTrackerProvider,
            Provider<LeafletLongUrlTrackerUseCase> leafletLongUrlTrackerUseCaseProvider,
            Provider<LeafletPageLongUrlUseCase> leafletPageLongUrlUseCaseProvider,
            Provider<ShoppingListPrefs> shoppingListPrefsProvider,
            Provider<LeafletRepository> leafletRepositoryProvider,
            Provider<StoresStatisticsRepository> storesStatisticsRepositoryProvider,
            Provider<AppReviewHelper> appReviewHelperProvider,
            Provider<SettingsModule> settingsModuleProvider,
            Provider<LeafletDownloadUseCase> leafletDownloadUseCaseProvider) {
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
     * Equivalent to the constructor. Callers must pass the nine providers in this exact order,
     * since several share no type that would catch a swap at compile time only when types differ.
     */
    public static MembersInjector<ImagesActivityBase> create(
            Provider<LeafletTracker> leafletTrackerProvider,
            Provider<LeafletLongUrlTrackerUseCase> leafletLongUrlTrackerUseCaseProvider,
            Provider<LeafletPageLongUrlUseCase> leafletPageLongUrlUseCaseProvider,
            Provider<ShoppingListPrefs> shoppingListPrefsProvider,
            Provider<LeafletRepository> leafletRepositoryProvider,
            Provider<StoresStatisticsRepository> storesStatisticsRepositoryProvider,
            Provider<AppReviewHelper> appReviewHelperProvider,
            Provider<SettingsModule> settingsModuleProvider,
            Provider<LeafletDownloadUseCase> leafletDownloadUseCaseProvider) {
        return new ImagesActivityMembersInjector(leafletTrackerProvider, leafletLongUrlTrackerUseCaseProvider, leafletPageLongUrlUseCaseProvider, shoppingListPrefsProvider, leafletRepositoryProvider, storesStatisticsRepositoryProvider, appReviewHelperProvider, settingsModuleProvider, leafletDownloadUseCaseProvider);
    }

    /**
     * Each static inject method assigns a field of a class in another package, so those fields
     * must stay public for this code to compile.
     */
    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.appReviewHelper")
    public static void injectAppReviewHelper(ImagesActivityBase instance,
                                             AppReviewHelper appReviewHelper) {
        // Plain assignment with no null check; passing null leaves the field null.
        instance.appReviewHelper = appReviewHelper;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.leafletDownloadUseCase")
    public static void injectLeafletDownloadUseCase(ImagesActivityBase instance,
                                                    LeafletDownloadUseCase leafletDownloadUseCase
    ) {
        instance.leafletDownloadUseCase = leafletDownloadUseCase;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.leafletLongUrlTrackerUseCase")
    public static void injectLeafletLongUrlTrackerUseCase(ImagesActivityBase instance,
                                                          LeafletLongUrlTrackerUseCase leafletLongUrlTrackerUseCase
    ) {
        instance.leafletLongUrlTrackerUseCase = leafletLongUrlTrackerUseCase;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.leafletPageLongUrlUseCase")
    public static void injectLeafletPageLongUrlUseCase(ImagesActivityBase instance,
                                                       LeafletPageLongUrlUseCase leafletPageLongUrlUseCase
    ) {
        instance.leafletPageLongUrlUseCase = leafletPageLongUrlUseCase;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.leafletRepository")
    public static void injectLeafletRepository(ImagesActivityBase instance,
                                               LeafletRepository leafletRepository) {
        // Overwrites any repository already set on the instance; calling injectMembers twice
        // replaces every field with fresh provider values.
        instance.leafletRepository = leafletRepository;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.leafletTracker")
    public static void injectLeafletTracker(ImagesActivityBase instance,
                                            LeafletTracker leafletTracker) {
        instance.leafletTracker = leafletTracker;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.settingsModule")
    public static void injectSettingsModule(ImagesActivityBase instance,
                                            SettingsModule settingsModule) {
        instance.settingsModule = settingsModule;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.shoppingListPrefs")
    public static void injectShoppingListPrefs(ImagesActivityBase instance,
                                               ShoppingListPrefs shoppingListPrefs) {
        instance.shoppingListPrefs = shoppingListPrefs;
    }

    @InjectedFieldSignature("com.tallerio.application.ImagesActivityBase.storesStatisticsRepository")
    public static void injectStoresStatisticsRepository(ImagesActivityBase instance,
                                                        StoresStatisticsRepository storesStatisticsRepository) {
        instance.storesStatisticsRepository = storesStatisticsRepository;
    }

    /**
     * Must run before the instance uses any of these fields, since until then they hold whatever
     * default they had.
     */
    @Override
    public void injectMembers(ImagesActivityBase instance) {
        // Providers are queried in this fixed order. If one get() throws, the fields before it are
        // already set and the later ones keep their previous values.
        injectLeafletTracker(instance, leafletTrackerProvider.get());
        injectLeafletLongUrlTrackerUseCase(instance, leafletLongUrlTrackerUseCaseProvider.get());
        injectLeafletPageLongUrlUseCase(instance, leafletPageLongUrlUseCaseProvider.get());
        injectShoppingListPrefs(instance, shoppingListPrefsProvider.get());
        injectLeafletRepository(instance, leafletRepositoryProvider.get());
        injectStoresStatisticsRepository(instance, storesStatisticsRepositoryProvider.get());
        injectAppReviewHelper(instance, appReviewHelperProvider.get());
        injectSettingsModule(instance, settingsModuleProvider.get());
        // Last assignment; when it runs, the other eight fields of this instance have already been
        // set in this call.
        injectLeafletDownloadUseCase(instance, leafletDownloadUseCaseProvider.get());
    }
}
