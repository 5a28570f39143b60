/*
 * Builds and wires the app's object graph with Dagger and Hilt. The Builder yields one
 * SingletonCImpl, which owns the app-wide bindings and hands out builders for child components:
 * activity-retained, service, activity, view-model, fragment and view. Each component keeps its
 * bindings in Provider fields filled in initialize(). A per-component SwitchingProvider maps an
 * integer id to one constructor call, and scoped fields wrap it in DoubleCheck or SingleCheck so
 * the object is built once, on the first get(). Child components hold references to their
 * ancestors and reach ancestor providers through static accessors, while unscoped bindings are
 * private methods that build a new object on every call.
 */
package com.cyvodex.ad;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.tallerio.application.AdCompanionManager;
import com.tallerio.application.ApplicationLifecycleObserver;
import com.tallerio.application.ImagesActivity;
import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.ImagesActivityViewModel;
import com.tallerio.application.MainActivity;
import com.tallerio.application.MainViewModel;
import com.tallerio.application.MyApp;
import com.tallerio.application.api.ApiService;
import com.tallerio.application.appinitializers.WebViewTrackerInitializer;
import com.tallerio.application.common.xml.LeafletXMLHandler;
import com.tallerio.application.data.interactors.AreasInteractor;
import com.tallerio.application.data.interactors.DeepLinksInteractor;
import com.tallerio.application.data.interactors.DeleteAccountInteractor;
import com.tallerio.application.data.interactors.GetAllStoreLocationsInteractor;
import com.tallerio.application.data.interactors.GetArticleListInteractor;
import com.tallerio.application.data.interactors.GetTallerioWithDistanceToNearestStoreInteractor;
import com.tallerio.application.data.interactors.GetNearestStoresInteractor;
import com.tallerio.application.data.interactors.GetRecipeSearchResultInteractor;
import com.tallerio.application.data.interactors.GetRecipeSearchSuggestionsInteractor;
import com.tallerio.application.data.interactors.GetRecommendedCooksInteractor;
import com.tallerio.application.data.interactors.GetReelBubblesInteractor;
import com.tallerio.application.data.interactors.GetReelsInteractor;
import com.tallerio.application.data.interactors.GetStoreLocationsDictionaryInteractor;
import com.tallerio.application.data.interactors.GetStoreMapBottomSheetDataByUidInteractor;
import com.tallerio.application.data.interactors.GetStoresInAreaInteractor;
import com.tallerio.application.data.interactors.InAppUpdateInteractor;
import com.tallerio.application.data.interactors.MenuAdditionalInfoInteractor;
import com.tallerio.application.data.interactors.RecipeStepsInteractor;
import com.tallerio.application.data.interactors.RecipesInteractor;
import com.tallerio.application.data.interactors.RemoveLocalizationInteractor;
import com.tallerio.application.data.interactors.SetNewLocalizationInteractor;
import com.tallerio.application.data.interactors.ShoppingListInteractor;
import com.tallerio.application.data.managers.AnalyticsManager;
import com.tallerio.application.data.managers.LocalizationManager;
import com.tallerio.application.data.managers.SyncManager;
import com.tallerio.application.data.managers.UserSessionManager;
import com.tallerio.application.data.providers.FirebaseUserDataProvider;
import com.tallerio.application.data.repositories.InAppNotificationRepository;
import com.tallerio.application.data.repositories.LeafletRepository;
import com.tallerio.application.data.repositories.LocalizationRepository;
import com.tallerio.application.data.repositories.LoyaltyCardsRepository;
import com.tallerio.application.data.repositories.NotificationsRepository;
import com.tallerio.application.data.repositories.PreferencesRepository;
import com.tallerio.application.data.repositories.SearchRepository;
import com.tallerio.application.data.repositories.StoresStatisticsRepository;
import com.tallerio.application.data.repositories.UserAccountRepository;
import com.tallerio.application.data.usecases.AddToShoppingListUseCase;
import com.tallerio.application.data.usecases.RefreshDataUseCase;
import com.tallerio.application.data.workers.ShowUserNotActiveNotificationWorker;
import com.tallerio.application.data.workers.SyncStoreStatisticsWorker;
import com.tallerio.application.database.LeafletDatabase;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.modules.SettingsModule;
import com.tallerio.application.modules.OfflineLeafletDownloader;
import com.tallerio.application.modules.messages.MessagingService;
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager;
import com.tallerio.application.view.account.AccountDetailsActivity;
import com.tallerio.application.view.account.AccountDetailsFragment;
import com.tallerio.application.view.account.AccountDetailsFragmentViewModel;
import com.tallerio.application.view.articles.ArticlesBottomSheet;
import com.tallerio.application.view.articles.ArticlesBottomSheetViewModel;
import com.tallerio.application.view.articles.ArticlesBottomSheetModule;
import com.tallerio.application.view.calendar.CalendarActivity;
import com.tallerio.application.view.calendar.CalendarFragment;
import com.tallerio.application.view.calendar.CalendarListFragment;
import com.tallerio.application.view.calendar.CalendarViewModel;
import com.tallerio.application.view.calendar.domain.CalendarItemsObservable;
import com.tallerio.application.view.calendar.domain.CalendarListItemsObservable;
import com.tallerio.application.view.categories.CategoriesActivity;
import com.tallerio.application.view.categories.CategoryListFragment;
import com.tallerio.application.view.categories.TallerioFromCategoryActivity;
import com.tallerio.application.view.categories.CategoryTallerioFragment;
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment;
import com.tallerio.application.view.favourites.FavouriteViewModel;
import com.tallerio.application.view.gdpr.ConsentManager;
import com.tallerio.application.view.hidden.HiddenStoresActivity;
import com.tallerio.application.view.hidden.HiddenStoresFragment;
import com.tallerio.application.view.hidden.HiddenStoresViewModel;
import com.tallerio.application.view.leaflet.LeafletPageFragment;
import com.tallerio.application.view.leaflet.LeafletPageViewModel;
import com.tallerio.application.view.leaflet.LeafletPageViewModelModule;
import com.tallerio.application.view.leaflet.RecommendationFragment;
import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;
import com.tallerio.application.view.tallerio.AllTallerioViewModel;
import com.tallerio.application.view.tallerio.LeafletSectionContainerFragment;
import com.tallerio.application.view.tallerio.LeafletSectionContainerViewModel;
import com.tallerio.application.view.tallerio.actions.LeafletPageLongUrlUseCase;
import com.tallerio.application.view.tallerio.actions.ThumbnailTrackingUseCase;
import com.tallerio.application.view.tallerio.ads.AdCompanionGlobalParametersManager;
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheet;
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel;
import com.tallerio.application.view.localization.TallerioCloseToMeFragment;
import com.tallerio.application.view.localization.TallerioCloseToMeViewModel;
import com.tallerio.application.view.localization.LocationActivity;
import com.tallerio.application.view.localization.LocationBarFragment;
import com.tallerio.application.view.localization.LocationBarViewModel;
import com.tallerio.application.view.localization.SetLocalizationPromptFragment;
import com.tallerio.application.view.localization.SetLocationFragment;
import com.tallerio.application.view.localization.SetLocationViewModel;
import com.tallerio.application.view.localization.closests.ClosestStoresFragment;
import com.tallerio.application.view.localization.closests.ClosestStoresViewModel;
import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet;
import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheetViewModel;
import com.tallerio.application.view.localization.storesmap.StoresMapFragment;
import com.tallerio.application.view.localization.storesmap.StoresMapViewModel;
import com.tallerio.application.view.loyaltycard.AccountInvitationFragment;
import com.tallerio.application.view.loyaltycard.LoyaltyCardsHostFragment;
import com.tallerio.application.view.loyaltycard.cardList.CardListFragment;
import com.tallerio.application.view.loyaltycard.cardList.CardListViewModel;
import com.tallerio.application.view.loyaltycard.cardSelect.CardSelectActivity;
import com.tallerio.application.view.loyaltycard.cardSelect.CardSelectViewModel;
import com.tallerio.application.view.loyaltycard.singleCard.SingleCardActivity;
import com.tallerio.application.view.loyaltycard.singleCard.SingleCardFragment;
import com.tallerio.application.view.menu.MenuBottomSheet;
import com.tallerio.application.view.menu.MainMenuItems;
import com.tallerio.application.view.menu.MenuViewModel;
import com.tallerio.application.view.onboargind.OnboardingHostActivity;
import com.tallerio.application.view.onboargind.onboardingFavouriteStores.OnboardingFavouriteStoresFragment;
import com.tallerio.application.view.onboargind.onboardingFavouriteStores.OnboardingFavouriteStoresViewModel;
import com.tallerio.application.view.preferences.PreferenceFragmentViewModel;
import com.tallerio.application.view.preferences.PreferencesActivity;
import com.tallerio.application.view.preferences.PreferencesFragment;
import com.tallerio.application.view.recipe.cookrecipes.CookRecipesFragment;
import com.tallerio.application.view.recipe.cookrecipes.CookRecipesViewModel;
import com.tallerio.application.view.recipe.cooks.CooksFragment;
import com.tallerio.application.view.recipe.cooks.CooksViewModel;
import com.tallerio.application.view.recipe.details.RecipeDetailsFragment;
import com.tallerio.application.view.recipe.details.RecipeDetailsViewModel;
import com.tallerio.application.view.recipe.host.RecipeHostActivity;
import com.tallerio.application.view.recipe.list.RecipeListFragment;
import com.tallerio.application.view.recipe.list.RecipeListViewModel;
import com.tallerio.application.view.recipe.search.initial.RecipeSearchFragment;
import com.tallerio.application.view.recipe.search.initial.RecipeSearchViewModel;
import com.tallerio.application.view.recipe.search.result.RecipeSearchResultFragment;
import com.tallerio.application.view.recipe.search.result.RecipeSearchResultViewModel;
import com.tallerio.application.view.reels.ReelPreviewViewModel;
import com.tallerio.application.view.reels.ReelsActivity;
import com.tallerio.application.view.reels.ReelsPreviewFragment;
import com.tallerio.application.view.reels.ReelsViewModel;
import com.tallerio.application.view.search.SearchFragment;
import com.tallerio.application.view.search.SearchViewModel;
import com.tallerio.application.view.search.entryFragment.SearchEntryFragment;
import com.tallerio.application.view.search.filtersFragment.SearchFiltersFragment;
import com.tallerio.application.view.search.finalResultsFragment.SearchFinalResultsFragment;
import com.tallerio.application.view.search.searchHintsFragment.SearchHintsFragment;
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity;
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardViewModel;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragmentMembersInjector;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportViewModel;
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity;
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivityMembersInjector;
import com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment;
import com.tallerio.application.view.shoppinglist.share.ShareShoppingListViewModel;
import com.tallerio.application.view.stores.TallerioFromStoreFragment;
import com.tallerio.application.view.stores.TallerioFromStoreViewModel;
import com.tallerio.application.view.stores.StoresListFragment;
import com.tallerio.application.view.stores.StoresListViewModel;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;

import java.util.Map;
import java.util.Set;

/**
 * Holder for the graph entry point. The constructor is private and only builder() is public, so
 * every graph starts from a Builder and no instance of this outer class is ever made.
 */
@DaggerGenerated
public final class DaggerMyAppComponent {
    private DaggerMyAppComponent() {
    }

    /**
     * Returns a fresh Builder on each call. Two builders produce two independent graphs, each with
     * its own singletons.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the three modules the singleton component needs. Only ApplicationContextModule has
     * no default. CalendarModule and DatabaseModule are created with their no-argument
     * constructors in build() when the caller leaves them unset.
     */
    public static final class Builder {
        /**
         * Required module. It supplies both the application Context and the Application object to
         * every binding in the graph that reads them.
         */
        private ApplicationContextModule applicationContextModule;
        private CalendarModule calendarModule;
        private DatabaseModule databaseModule;

        /**
         * checkNotNull throws NullPointerException at once on a null module, so the fault shows
         * here and not later inside build() or a binding.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public MyAppComponents.SingletonC build() {
            // Throws IllegalStateException when applicationContextModule() was never called, so no
            // graph can exist without a Context.
            Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
            // Falls back to a new CalendarModule only when calendarModule() was not called; a
            // module passed in earlier is kept.
            if (this.calendarModule == null) {
                this.calendarModule = new CalendarModule();
            }
            // Same fallback for DatabaseModule. A module passed in through databaseModule() takes
            // its place and then feeds the database factory and every DAO lookup.
            if (this.databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            // Each build() call creates a new SingletonCImpl. Calling it twice yields two graphs
            // whose scoped objects, such as the database and both HTTP clients, are not shared.
            return new SingletonCImpl(this.applicationContextModule, this.calendarModule, this.databaseModule);
        }

        /**
         * Optional override of the calendar module; null is rejected with NullPointerException.
         */
        public Builder calendarModule(CalendarModule calendarModule) {
            this.calendarModule = Preconditions.checkNotNull(calendarModule);
            return this;
        }

        /**
         * Optional override of the database module; null is rejected with NullPointerException.
         */
        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        /**
         * Private so that Builders come only from DaggerMyAppComponent.builder().
         */
        private Builder() {
        }
    }

    /**
     * Application-scope component. It holds every app-wide Provider, exposes static accessors so
     * nested SwitchingProviders and child components can read them, builds the unscoped helper
     * objects, and creates the service and activity-retained builders.
     */
    private static final class SingletonCImpl extends MyAppComponents.SingletonC {
        /**
         * The name says notifications manager, but the field holds the NotificationsModule built
         * by id 21. MyApp and MainViewModel both receive this one instance.
         */
        private Provider<NotificationsModule> leafletNotificationsManagerProvider;
        /**
         * ConsentManager from id 24, over the default preferences. MainActivity,
         * PreferencesFragment and AdCompanionManager share it.
         */
        private Provider<ConsentManager> consentManagerProvider;
        /**
         * AdCompanionManager from id 23, shared by MyApp and ImagesActivityViewModel.
         */
        private Provider<AdCompanionManager> adCompanionManagerProvider;
        /**
         * Holds ListsProvider from id 26, not a settings class. SearchRepository and
         * SearchViewModel read the same instance.
         */
        private Provider<ListsProvider> searchSettingsProvider;
        /**
         * LeafletRepository from id 27. Many interactors and view models in all child components
         * share this instance.
         */
        private Provider<LeafletRepository> leafletRepositoryProvider;
        private Provider<SearchRepository> searchRepositoryProvider;
        private Provider<ThumbnailTrackingUseCase> thumbnailTrackingUseCaseProvider;
        /**
         * The name says viewer settings, but the field holds the LeafletTracker from id 29.
         * AppReviewHelper and both image-activity injections depend on it.
         */
        private Provider<LeafletTracker> viewerSettingsProvider;
        /**
         * Holds AppReviewHelper from id 31. MainActivity and the image activities receive the same
         * object.
         */
        private Provider<AppReviewHelper> activityPromptsProvider;
        private Provider<OfflineLeafletDownloader> offlineLeafletDownloaderProvider;
        /**
         * Holds OfferEventTracker from id 33. Of the injections shown, only ImagesActivity
         * receives it.
         */
        private Provider<OfferEventTracker> leafletViewTrackerProvider;
        /**
         * Holds the AppUpdateManager made by AppUpdateManagerFactory.create (id 34). MainActivity
         * and every InAppUpdateInteractor share it.
         */
        private Provider<AppUpdateManager> inAppUpdatesProvider;
        private Provider<UserSessionManager> userSessionManagerProvider;
        /**
         * Calendar endpoint from id 37. It is scoped, so every new CalendarApi and CalendarSource
         * built below is handed the same endpoint object.
         */
        private Provider<CalendarEndpoint> calendarEndpointProvider;
        private Provider<MenuAdditionalInfoInteractor> menuAdditionalInfoInteractorProvider;
        /**
         * A second OkHttpClient, separate from httpClientProvider and built from the application
         * Context (id 40). Only StoreLocationApi uses it.
         */
        private Provider<OkHttpClient> storeLocationsHttpClientProvider;
        /**
         * StoreLocationApi from id 39. The store-location interactors in this component and in the
         * view-model component share it.
         */
        private Provider<StoreLocationApi> storeLocationsApiProvider;
        private Provider<GetStoreLocationsDictionaryInteractor> getStoreLocationsDictionaryInteractorProvider;
        private Provider<GetNearestStoresInteractor> getNearestStoresInteractorProvider;
        private Provider<GetTallerioWithDistanceToNearestStoreInteractor> getTallerioWithDistanceToNearestStoreInteractorProvider;
        private Provider<LoyaltyCardsRepository> loyaltyCardsRepositoryProvider;
        /**
         * Holds the LeafletApi built by ArticlesApiFactory (id 44). GetArticleListInteractor in
         * the retained component reads it.
         */
        private Provider<LeafletApi> articlesApiProvider;
        private Provider<AnalyticsManager> analyticsManagerProvider;
        /**
         * Holds the GeocodingApi from id 47, which only LocalizationManager (id 46) uses.
         */
        private Provider<GeocodingApi> locationLookupApiProvider;
        private Provider<LocalizationManager> localizationManagerProvider;
        /**
         * Holds SchedulersProvider (id 0), whatever the name suggests. UserAccountRepository,
         * ShoppingListInitializer, AllTallerioViewModel and SearchViewModel share it.
         */
        private Provider<SchedulersProvider> appStateProvider;
        /**
         * Holds AppInfo (id 1) and is unscoped, so each get() builds a new AppInfo.
         * WebViewTrackerInitializer wraps it in a Lazy so it builds at most one for itself.
         */
        private Provider<AppInfo> webViewTrackerProvider;
        /**
         * The single DispatchersProvider (id 2), handed to many repositories, interactors and view
         * models across every component.
         */
        private Provider<DispatchersProvider> appDispatchersProvider;
        /**
         * Scoped, so one database object exists per graph. Every DAO method below asks this
         * provider for the database before taking its DAO.
         */
        private Provider<LeafletDatabase> leafletDatabaseProvider;
        private Provider<ShoppingListRepository> shoppingListRepositoryProvider;
        /**
         * Holds FavouritesModule (id 5), built over the favourites SharedPreferences and the
         * Context.
         */
        private Provider<FavouritesModule> favouritesStoreProvider;
        /**
         * Holds HiddenStoresModule (id 6), built over the hidden-stores SharedPreferences and the
         * Context.
         */
        private Provider<HiddenStoresModule> hiddenStoresStoreProvider;
        private Provider<LocalizationRepository> localizationRepositoryProvider;
        /**
         * Unscoped: each get() builds a new LeafletXMLHandler. LeafletXmlParser receives this
         * provider rather than one handler.
         */
        private Provider<LeafletXMLHandler> leafletXMLHandlerProvider;
        /**
         * Holds TallerioModule (id 7). LeafletRepository, UserAccountRepository and
         * StoresDataInitializer all wrap this one instance.
         */
        private Provider<TallerioModule> tallerioDataSourceProvider;
        /**
         * Holds the SettingsModule returned by AppConfigFactory (id 10). Many repositories, view
         * models and fragments read configuration from it.
         */
        private Provider<SettingsModule> appConfigProvider;
        /**
         * Holds UserPreferencesManager (id 11), built over the default SharedPreferences.
         */
        private Provider<UserPreferencesManager> userPreferencesProvider;
        /**
         * Main OkHttpClient (id 14), used for ApiService, LeafletApi and the per-activity
         * WebUrlCrawler.
         */
        private Provider<OkHttpClient> httpClientProvider;
        private Provider<Gson> gsonProvider;
        /**
         * ApiService (id 13), built from httpClientProvider and gsonProvider.
         */
        private Provider<ApiService> tallerioApiProvider;
        private Provider<StoresStatisticsRepository> storesStatisticsRepositoryProvider;
        /**
         * Holds an assisted factory, not a worker. SingleCheck caches it without locking, so a
         * race between two threads may build it more than once.
         */
        private Provider<ShowUserNotActiveNotificationWorkerAssistedFactory> showUserNotActiveNotificationWorkerFactoryProvider;
        private Provider<UserAccountRepository> userAccountRepositoryProvider;
        private Provider<PreferencesRepository> preferencesRepositoryProvider;
        private Provider<SyncManager> syncManagerProvider;
        private Provider<SyncStoreStatisticsWorkerAssistedFactory> syncStoreStatisticsWorkerFactoryProvider;
        private Provider<NotificationsRepository> notificationsRepositoryProvider;
        /**
         * Holds ListSyncScheduler (id 48), which getScheduler() returns.
         */
        private Provider<ListSyncScheduler> listSyncSchedulerProvider;
        /**
         * Self reference handed to every SwitchingProvider and child builder so they can reach
         * this component's fields.
         */
        private final SingletonCImpl singletonCImpl = this;
        /**
         * Kept so bindings can ask the module for the Context or the Application at the moment
         * they are built.
         */
        private final ApplicationContextModule applicationContextModule;
        private final DatabaseModule databaseModule;
        private final CalendarModule calendarModule;

        /**
         * Static accessors like this one expose private Provider fields to nested
         * SwitchingProviders and child components. They return the wrapped Provider itself, so the
         * caller's get() still goes through DoubleCheck caching. Here the readers are
         * RefreshDataUseCase and MenuViewModel.
         */
        static Provider menuAdditionalInfoInteractorProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.menuAdditionalInfoInteractorProvider;
        }

        /**
         * Builds a new HiltWorkerFactory on each call from workerFactoryMap(). injectMyAppMembers
         * calls it once and hands the result to MyApp, and that factory lets the two workers in
         * the map receive their dependencies.
         */
        private HiltWorkerFactory appWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
        }

        /**
         * Read by MainViewModel (view-model id 20), so the view model gets the same
         * NotificationsModule instance as MyApp.
         */
        static Provider leafletNotificationsManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.leafletNotificationsManagerProvider;
        }

        /**
         * Assigns every Provider field. SwitchingProvider reads sibling fields only inside get(),
         * so the order of these lines matters only in that no get() may run before this method
         * returns. The constructor ensures that by calling initialize() last. Ids wrapped in
         * DoubleCheck yield one instance per graph; unwrapped ids are rebuilt on each get().
         */
        private void initialize(final ApplicationContextModule applicationContextModuleParam,
                final CalendarModule calendarModuleParam, final DatabaseModule databaseModuleParam) {
            // DoubleCheck caches the first result under a lock. For example, two calls to
            // appStateProvider.get() from different threads return the same SchedulersProvider.
            this.appStateProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 0));
            // Left unwrapped, so AppInfo is rebuilt on every get().
            this.webViewTrackerProvider = new SwitchingProvider<>(this.singletonCImpl, 1);
            this.appDispatchersProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 2));
            // The database (id 4) is assigned before the shopping list repository (id 3) that
            // needs it. Because resolution happens inside get(), swapping the two lines would
            // still work.
            this.leafletDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 4));
            this.shoppingListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 3));
            this.favouritesStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 5));
            this.hiddenStoresStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 6));
            this.localizationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 9));
            // Left unwrapped, so each get() yields a new LeafletXMLHandler, while the
            // LocalizationRepository it holds stays the scoped one.
            this.leafletXMLHandlerProvider = new SwitchingProvider<>(this.singletonCImpl, 8);
            this.tallerioDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 7));
            this.appConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 10));
            this.userPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 11));
            this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 14));
            this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 15));
            this.tallerioApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 13));
            this.storesStatisticsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 16));
            // SingleCheck rather than DoubleCheck: the factory is cached but not synchronized. The
            // second worker factory, id 17, below is set up the same way.
            this.showUserNotActiveNotificationWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 12));
            this.userAccountRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 19));
            this.preferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 20));
            this.syncManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 18));
            this.syncStoreStatisticsWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 17));
            this.notificationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 22));
            this.leafletNotificationsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 21));
            this.consentManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 24));
            this.adCompanionManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 23));
            this.searchSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 26));
            this.leafletRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 27));
            this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 25));
            this.thumbnailTrackingUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 28));
            this.viewerSettingsProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 29));
            this.activityPromptsProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 31));
            this.offlineLeafletDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 32));
            this.leafletViewTrackerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 33));
            this.inAppUpdatesProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 34));
            this.userSessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 35));
            this.calendarEndpointProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 37));
            this.menuAdditionalInfoInteractorProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 36));
            this.storeLocationsHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 40));
            this.storeLocationsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 39));
            this.getStoreLocationsDictionaryInteractorProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 38));
            this.getNearestStoresInteractorProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 41));
            this.getTallerioWithDistanceToNearestStoreInteractorProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 42));
            this.loyaltyCardsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 43));
            this.articlesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 44));
            this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 45));
            this.locationLookupApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 47));
            this.localizationManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 46));
            // Last assignment. After this line every field read inside SwitchingProvider.get() is
            // non-null.
            this.listSyncSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, 48));
        }

        static Provider notificationsRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.notificationsRepositoryProvider;
        }

        @CanIgnoreReturnValue
        private MyApp injectMyAppMembers(MyApp instance) {
            MyAppInjections.injectAppInitializers(instance, appInitializers());
            // The HiltWorkerFactory only holds the two assisted-factory providers. The workers'
            // own dependencies are resolved later, when WorkManager asks for a worker.
            MyAppInjections.injectWorkerFactory(instance, appWorkerFactory());
            // Already created by the initializer step above, so this get() returns the cached
            // repository.
            MyAppInjections.injectShoppingListRepository(instance, this.shoppingListRepositoryProvider.get());
            // Reading this provider creates NotificationsModule, and with it
            // NotificationsRepository (id 22), on first use.
            MyAppInjections.injectNotificationsModule(instance, this.leafletNotificationsManagerProvider.get());
            MyAppInjections.injectUserPreferencesManager(instance, this.userPreferencesProvider.get());
            // Gives the observer its own new ApplicationNotificationsManager, which is not the
            // same object MainActivity or MessagingService receive.
            MyAppInjections.injectApplicationLifecycleObserver(instance, applicationLifecycleObserver());
            // Builds AdCompanionManager on first use, which in turn builds ConsentManager and a
            // new AdCompanionGlobalParametersManager.
            MyAppInjections.injectAdCompanionManager(instance, this.adCompanionManagerProvider.get());
            return instance;
        }

        /**
         * Read by SyncManager (id 18) and PreferenceFragmentViewModel, which therefore share one
         * PreferencesRepository.
         */
        static Provider preferencesRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.preferencesRepositoryProvider;
        }

        /**
         * Passes the Provider, not a handler, so the parser gets a new LeafletXMLHandler each time
         * it calls get(). The parser itself is new on each call, and only TallerioModule (id 7)
         * asks for it.
         */
        private LeafletXmlParser leafletXmlParser() {
            return new LeafletXmlParser(this.leafletXMLHandlerProvider);
        }

        static Provider tallerioApiProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.tallerioApiProvider;
        }

        /**
         * The name says config, but it returns a new CountryHeaderInterceptor built from the
         * application Context. Only LeafletApi (id 44) consumes it.
         */
        private CountryHeaderInterceptor articlesApiConfig() {
            return new CountryHeaderInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider inAppUpdatesProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.inAppUpdatesProvider;
        }

        /**
         * Asks the scoped database for its localization DAO through DatabaseModule. If nothing
         * else has done so yet, this call creates the database.
         */
        private LocalizationDao localizationDao() {
            return LocalizationDaoFactory.provide(this.databaseModule, this.leafletDatabaseProvider.get());
        }

        static Provider locationLookupApiProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.locationLookupApiProvider;
        }

        /**
         * Maps each worker's fully qualified class name to its assisted-factory provider, and the
         * HiltWorkerFactory looks up the name WorkManager passes in. Guava's ImmutableMap.of
         * throws IllegalArgumentException on a duplicate key, so adding a second entry with a name
         * already present fails when the map is built. The raw Provider casts let the providers
         * fit the javax.inject.Provider value type.
         */
        private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap() {
            return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of(
                    "com.tallerio.application.data.workers.ShowUserNotActiveNotificationWorker",
                    (Provider) this.showUserNotActiveNotificationWorkerFactoryProvider,
                    "com.tallerio.application.data.workers.SyncStoreStatisticsWorker",
                    (Provider) this.syncStoreStatisticsWorkerFactoryProvider);
        }

        static Provider gsonProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.gsonProvider;
        }

        /**
         * New per call. It receives the three scoped stores, so it works on the same favourites,
         * hidden-stores and data-source objects the view models use later.
         */
        private StoresDataInitializer storesDataInitializer() {
            return new StoresDataInitializer(this.favouritesStoreProvider.get(), this.hiddenStoresStoreProvider.get(),
                    this.tallerioDataSourceProvider.get());
        }

        static Provider articlesApiProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.articlesApiProvider;
        }

        /**
         * SharedPreferences chosen by FavouritesPreferencesFactory from the application Context.
         * Only FavouritesModule (id 5) uses it.
         */
        private SharedPreferences favouritesPreferences() {
            return FavouritesPreferencesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider leafletDatabaseProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.leafletDatabaseProvider;
        }

        /**
         * SharedPreferences chosen by HiddenStoresPreferencesFactory. Only HiddenStoresModule (id
         * 6) uses it.
         */
        private SharedPreferences hiddenStoresPreferences() {
            return HiddenStoresPreferencesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider searchSettingsProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.searchSettingsProvider;
        }

        /**
         * Offers DAO from the scoped database, read only by NotificationsRepository (id 22).
         */
        private OffersDao offersDao() {
            return OffersDaoFactory.provide(this.databaseModule, this.leafletDatabaseProvider.get());
        }

        static Provider storeLocationsApiProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.storeLocationsApiProvider;
        }

        /**
         * System NotificationManager from the application Context. The factory is asked again on
         * each call, and the callers are NotificationsModule, PreferencesFragment's
         * NotificationHelper and every ApplicationNotificationsManager.
         */
        private NotificationManager notificationManager() {
            return NotificationManagerFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider storeLocationsHttpClientProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.storeLocationsHttpClientProvider;
        }

        /**
         * Application Resources, read by NotificationsModule, NotificationsRepository,
         * SyncManager, GetArticleListInteractor, ImagesActivityViewModel and AllTallerioViewModel.
         */
        private Resources resources() {
            return ResourcesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider httpClientProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.httpClientProvider;
        }

        /**
         * AppStateInitializer takes no dependencies; each initializer set gets a new one.
         */
        private AppStateInitializer appStateInitializer() {
            return new AppStateInitializer();
        }

        static Provider offlineLeafletDownloaderProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.offlineLeafletDownloaderProvider;
        }

        /**
         * Search history DAO, read only by SearchRepository (id 25).
         */
        private SearchHistoryDao searchHistoryDao() {
            return SearchHistoryDaoFactory.provide(this.databaseModule, this.leafletDatabaseProvider.get());
        }

        static Provider appConfigProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.appConfigProvider;
        }

        /**
         * Search terms DAO, also read only by SearchRepository (id 25).
         */
        private SearchTermsDao searchTermsDao() {
            return SearchTermsDaoFactory.provide(this.databaseModule, this.leafletDatabaseProvider.get());
        }

        static Provider shoppingListRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.shoppingListRepositoryProvider;
        }

        /**
         * Seven initializers in this order: StartupInitializer, AppStateInitializer,
         * WebViewTrackerInitializer, PreferencesInitializer, ShoppingListInitializer,
         * StoresDataInitializer and ConfigInitializer. The seventh goes through the varargs array
         * because ImmutableSet.of has fixed-argument overloads only up to six elements.
         * ImmutableSet keeps insertion order and drops any element equal to an earlier one.
         */
        private Set<AppInitializer> appInitializerSet() {
            return ImmutableSet.of(new StartupInitializer(), appStateInitializer(), webViewTrackerInitializer(),
                    preferencesInitializer(), shoppingListInitializer(), storesDataInitializer(),
                    new AppInitializer[]{configInitializer()});
        }

        static Provider appStateProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.appStateProvider;
        }

        /**
         * Use case with no dependencies, built per request. MainViewModel and
         * RecipeDetailsViewModel each get their own.
         */
        private ShareShoppingListUseCase shareShoppingListUseCase() {
            return new ShareShoppingListUseCase();
        }

        static Provider searchRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.searchRepositoryProvider;
        }

        /**
         * Default SharedPreferences, read by ConsentManager, UserPreferencesManager,
         * LeafletTracker, AppReviewHelper, SyncManager, ShoppingListPrefs and the two store-map
         * screens. The factory is asked again on each call.
         */
        private SharedPreferences defaultPreferences() {
            return DefaultPreferencesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider storesStatisticsRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.storesStatisticsRepositoryProvider;
        }

        /**
         * Combines the scoped shopping list repository, a new ShoppingListPrefs and the scoped
         * SchedulersProvider.
         */
        private ShoppingListInitializer shoppingListInitializer() {
            return new ShoppingListInitializer(this.shoppingListRepositoryProvider.get(), shoppingListSettings(),
                    this.appStateProvider.get());
        }

        static Provider syncManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.syncManagerProvider;
        }

        /**
         * Store statistics DAO. StoresStatisticsRepository, UserAccountRepository and
         * AdCompanionGlobalParametersManager each read it.
         */
        private StoreStatisticsDao storeStatisticsDao() {
            return StoreStatisticsDaoFactory.provide(this.databaseModule, this.leafletDatabaseProvider.get());
        }

        static Provider userAccountRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.userAccountRepositoryProvider;
        }

        /**
         * Wraps the default preferences. It is the fourth initializer in the set.
         */
        private PreferencesInitializer preferencesInitializer() {
            return new PreferencesInitializer(defaultPreferences());
        }

        static Provider userPreferencesProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.userPreferencesProvider;
        }

        /**
         * DoubleCheck.lazy wraps the unscoped AppInfo provider. The initializer then builds
         * AppInfo only when it first calls get() and reuses it afterwards, while any other Lazy
         * over the same provider would build a separate AppInfo.
         */
        private WebViewTrackerInitializer webViewTrackerInitializer() {
            return new WebViewTrackerInitializer(DoubleCheck.lazy(this.webViewTrackerProvider),
                    this.appDispatchersProvider.get());
        }

        static Provider userSessionManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.userSessionManagerProvider;
        }

        /**
         * WorkManager from the application Context, handed to SyncManager and each
         * ApplicationNotificationsManager.
         */
        private WorkManager workManager() {
            return WorkManagerFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        /**
         * Static wrappers over private builder methods let SwitchingProvider reach them. Unlike
         * the Provider accessors, each call here returns a newly built object.
         */
        static AdCompanionGlobalParametersManager adCompanionGlobalParametersManager(SingletonCImpl singletonCImpl) {
            return singletonCImpl.adCompanionGlobalParametersManager();
        }

        /**
         * Called from worker factory id 12, MessagingService, MainActivity and MainViewModel, and
         * each caller gets a separate manager.
         */
        static ApplicationNotificationsManager applicationNotificationsManager(SingletonCImpl singletonCImpl) {
            return singletonCImpl.applicationNotificationsManager();
        }

        /**
         * Each call builds a new CalendarSource with its own CalendarApi.
         */
        static CalendarSource calendarRepository(SingletonCImpl singletonCImpl) {
            return singletonCImpl.calendarRepository();
        }

        static FirebaseUserDataProvider firebaseUserDataProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.firebaseUserDataProvider();
        }

        static LeafletXmlParser leafletXmlParser(SingletonCImpl singletonCImpl) {
            return singletonCImpl.leafletXmlParser();
        }

        static CountryHeaderInterceptor articlesApiConfig(SingletonCImpl singletonCImpl) {
            return singletonCImpl.articlesApiConfig();
        }

        static LocalizationDao localizationDao(SingletonCImpl singletonCImpl) {
            return singletonCImpl.localizationDao();
        }

        static SharedPreferences favouritesPreferences(SingletonCImpl singletonCImpl) {
            return singletonCImpl.favouritesPreferences();
        }

        static Provider adCompanionManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.adCompanionManagerProvider;
        }

        static SharedPreferences hiddenStoresPreferences(SingletonCImpl singletonCImpl) {
            return singletonCImpl.hiddenStoresPreferences();
        }

        static Provider analyticsManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.analyticsManagerProvider;
        }

        static OffersDao offersDao(SingletonCImpl singletonCImpl) {
            return singletonCImpl.offersDao();
        }

        static Provider activityPromptsProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.activityPromptsProvider;
        }

        static NotificationManager notificationManager(SingletonCImpl singletonCImpl) {
            return singletonCImpl.notificationManager();
        }

        static ApplicationContextModule applicationContextModule(SingletonCImpl singletonCImpl) {
            return singletonCImpl.applicationContextModule;
        }

        static Resources resources(SingletonCImpl singletonCImpl) {
            return singletonCImpl.resources();
        }

        static Provider consentManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.consentManagerProvider;
        }

        static SearchHistoryDao searchHistoryDao(SingletonCImpl singletonCImpl) {
            return singletonCImpl.searchHistoryDao();
        }

        static DatabaseModule databaseModule(SingletonCImpl singletonCImpl) {
            return singletonCImpl.databaseModule;
        }

        static SearchTermsDao searchTermsDao(SingletonCImpl singletonCImpl) {
            return singletonCImpl.searchTermsDao();
        }

        static Provider appDispatchersProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.appDispatchersProvider;
        }

        static ShareShoppingListUseCase shareShoppingListUseCase(SingletonCImpl singletonCImpl) {
            return singletonCImpl.shareShoppingListUseCase();
        }

        static Provider favouritesStoreProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.favouritesStoreProvider;
        }

        static SharedPreferences defaultPreferences(SingletonCImpl singletonCImpl) {
            return singletonCImpl.defaultPreferences();
        }

        static Provider getTallerioWithDistanceToNearestStoreInteractorProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.getTallerioWithDistanceToNearestStoreInteractorProvider;
        }

        static StoreStatisticsDao storeStatisticsDao(SingletonCImpl singletonCImpl) {
            return singletonCImpl.storeStatisticsDao();
        }

        static Provider getNearestStoresInteractorProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.getNearestStoresInteractorProvider;
        }

        static WorkManager workManager(SingletonCImpl singletonCImpl) {
            return singletonCImpl.workManager();
        }

        static Provider getStoreLocationsDictionaryInteractorProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.getStoreLocationsDictionaryInteractorProvider;
        }

        /**
         * New on each call. It combines the dispatchers, the store statistics DAO, the default
         * preferences and the Context. Within this component only AdCompanionManager (id 23) asks
         * for it.
         */
        private AdCompanionGlobalParametersManager adCompanionGlobalParametersManager() {
            return new AdCompanionGlobalParametersManager(this.appDispatchersProvider.get(), storeStatisticsDao(),
                    defaultPreferences(), ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        static Provider hiddenStoresStoreProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.hiddenStoresStoreProvider;
        }

        /**
         * Wraps the initializer set, so each call rebuilds all seven initializers.
         * injectMyAppMembers calls it once per injection.
         */
        private AppInitializers appInitializers() {
            return new AppInitializers(appInitializerSet());
        }

        static Provider leafletViewTrackerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.leafletViewTrackerProvider;
        }

        /**
         * New observer per call, with its own ApplicationNotificationsManager and the shared
         * dispatchers.
         */
        private ApplicationLifecycleObserver applicationLifecycleObserver() {
            return new ApplicationLifecycleObserver(applicationNotificationsManager(), this.appDispatchersProvider.get());
        }

        static Provider leafletRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.leafletRepositoryProvider;
        }

        /**
         * Built per request from seven inputs: dispatchers, Context, ApiService, config, a
         * NotificationManager, WorkManager and a new GetThreeMostUsedStoresVisibleNamesUseCase.
         * The first request therefore also creates the store statistics repository.
         */
        private ApplicationNotificationsManager applicationNotificationsManager() {
            return new ApplicationNotificationsManager(this.appDispatchersProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule), this.tallerioApiProvider.get(),
                    this.appConfigProvider.get(), notificationManager(), workManager(), storeStatisticsChecker());
        }

        static Provider viewerSettingsProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.viewerSettingsProvider;
        }

        /**
         * Builds a new CalendarApi on each call from the scoped endpoint and the shared Gson.
         */
        private CalendarApi calendarApi() {
            return CalendarApiFactory.provide(this.calendarModule, this.calendarEndpointProvider.get(),
                    this.gsonProvider.get());
        }

        static Provider tallerioDataSourceProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.tallerioDataSourceProvider;
        }

        /**
         * Calls calendarApi() again, so every CalendarSource has its own CalendarApi.
         * MenuAdditionalInfoInteractor and each calendar observable hold different sources.
         */
        private CalendarSource calendarRepository() {
            return CalendarRepositoryFactory.provide(this.calendarModule, this.calendarEndpointProvider.get(),
                    calendarApi());
        }

        static Provider localizationManagerProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.localizationManagerProvider;
        }

        /**
         * Pairs the Context with an auth object from AuthFactory. Only UserSessionManager (id 35)
         * receives this provider.
         */
        private FirebaseUserDataProvider firebaseUserDataProvider() {
            return new FirebaseUserDataProvider(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule),
                    AuthFactory.provide());
        }

        static Provider localizationRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.localizationRepositoryProvider;
        }

        /**
         * Reads the scoped config and user preferences. It is the last of the seven initializers.
         */
        private ConfigInitializer configInitializer() {
            return new ConfigInitializer(this.appConfigProvider.get(), this.userPreferencesProvider.get());
        }

        static Provider loyaltyCardsRepositoryProvider(SingletonCImpl singletonCImpl) {
            return singletonCImpl.loyaltyCardsRepositoryProvider;
        }

        /**
         * The name says checker, but it returns GetThreeMostUsedStoresVisibleNamesUseCase over the
         * scoped statistics repository, built new on each call.
         */
        private GetThreeMostUsedStoresVisibleNamesUseCase storeStatisticsChecker() {
            return new GetThreeMostUsedStoresVisibleNamesUseCase(this.storesStatisticsRepositoryProvider.get());
        }

        @Override
        public ShoppingListPrefs shoppingListSettings() {
            return new ShoppingListPrefs(defaultPreferences(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationContextModule));
        }

        @Override
        public ShoppingListPrefs create() {
            return shoppingListSettings();
        }

        @Override
        public ListSyncScheduler getScheduler() {
            return this.listSyncSchedulerProvider.get();
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(this.singletonCImpl);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        @Override
        public SearchRepository searchRepository() {
            return this.searchRepositoryProvider.get();
        }

        @Override
        public ThumbnailTrackingUseCase thumbnailTrackingUseCase() {
            return this.thumbnailTrackingUseCaseProvider.get();
        }

        @Override
        public void injectMyApp(MyApp myApp) {
            injectMyAppMembers(myApp);
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this.singletonCImpl);
        }

        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam, CalendarModule calendarModuleParam,
                DatabaseModule databaseModuleParam) {
            // Stores the three modules before initialize(), and calls initialize() last, so no
            // Provider field is read before all of them exist.
            this.applicationContextModule = applicationContextModuleParam;
            this.databaseModule = databaseModuleParam;
            this.calendarModule = calendarModuleParam;
            initialize(applicationContextModuleParam, calendarModuleParam, databaseModuleParam);
        }

        // Builds the singleton binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Component whose fields this provider reads when get() runs.
             */
            private final SingletonCImpl singletonCImpl;
            /**
             * Selects the case in get(). It must match one of the ids assigned in initialize().
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * Lets the anonymous factories in cases 12 and 17 reach the owning component through
             * SwitchingProvider.this.
             */
            static SingletonCImpl singletonCImpl(SingletonCImpl.SwitchingProvider switchingProvider) {
                return switchingProvider.singletonCImpl;
            }

            @Override
            public T get() {
                // Each case constructs exactly one binding. Caching lives in the DoubleCheck or
                // SingleCheck wrapper from initialize(), so this method builds anew whenever it is
                // called. The unchecked (T) cast relies on initialize() pairing each id with a
                // field of the matching type.
                switch (this.id) {
                    case 0:
                        // SchedulersProvider takes no arguments.
                        return (T) new SchedulersProvider();
                    case 1:
                        // AppInfo reads the application Context. This id is not cached, so every
                        // get() reaches this line.
                        return (T) new AppInfo(ApplicationContextModule_ProvideContextFactory.provideContext(
                                SingletonCImpl.applicationContextModule(this.singletonCImpl)));
                    case 2:
                        return (T) new DispatchersProvider();
                    case 3:
                        // Reading leafletDatabaseProvider triggers id 4 on first use. The prefs
                        // argument is a new ShoppingListPrefs.
                        return (T) ShoppingListRepositoryFactory.provide(
                                (LeafletDatabase) SingletonCImpl.leafletDatabaseProvider(this.singletonCImpl).get(),
                                this.singletonCImpl.shoppingListSettings());
                    case 4:
                        // DatabaseModule and the application Context go to LeafletDatabaseFactory,
                        // and DoubleCheck ensures this runs once per graph.
                        return (T) LeafletDatabaseFactory.provide(SingletonCImpl.databaseModule(this.singletonCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)));
                    case 5:
                        // FavouritesModule gets the favourites SharedPreferences plus the Context.
                        return (T) new FavouritesModule(SingletonCImpl.favouritesPreferences(this.singletonCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)));
                    case 6:
                        // HiddenStoresModule gets the hidden-stores SharedPreferences plus the
                        // Context.
                        return (T) new HiddenStoresModule(SingletonCImpl.hiddenStoresPreferences(this.singletonCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)));
                    case 7:
                        // TallerioModule gets a new parser holding the unscoped handler provider.
                        // The chain is id 7, then leafletXmlParser, then id 8 on demand, then id
                        // 9, then the localization DAO, then id 4.
                        return (T) new TallerioModule(SingletonCImpl.leafletXmlParser(this.singletonCImpl));
                    case 8:
                        // Each handler asks for the scoped LocalizationRepository, so all handlers
                        // share one repository.
                        return (T) new LeafletXMLHandler(
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
                    case 9:
                        // LocalizationRepository reads the localization DAO, which creates the
                        // database on first use, plus the dispatchers.
                        return (T) new LocalizationRepository(SingletonCImpl.localizationDao(this.singletonCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
                    case 10:
                        // Static factory with no inputs, cached by DoubleCheck.
                        return (T) AppConfigFactory.provide();
                    case 11:
                        // Wraps the default preferences. ConfigInitializer, SearchRepository,
                        // UserSessionManager, MainViewModel and ShouldShowOnboardingInteractor
                        // share this instance.
                        return (T) new UserPreferencesManager(SingletonCImpl.defaultPreferences(this.singletonCImpl));
                    case 12:
                        // Returns an assisted factory, not a worker. The Context and
                        // WorkerParameters arrive when create() is called, and each worker gets a
                        // new ApplicationNotificationsManager.
                        return (T) new ShowUserNotActiveNotificationWorkerAssistedFactory() {
                            @Override
                            public ShowUserNotActiveNotificationWorker create(Context appContext,
                                    WorkerParameters workerParams) {
                                // Resolves the manager at create() time through
                                // SwitchingProvider.this, so nothing but the component reference
                                // is captured when the factory is built.
                                return new ShowUserNotActiveNotificationWorker(appContext, workerParams,
                                        SingletonCImpl.applicationNotificationsManager(
                                                SwitchingProvider.singletonCImpl(SwitchingProvider.this)));
                            }
                        };
                    case 13:
                        // ApiService over the main client and Gson. The first request also creates
                        // ids 14 and 15.
                        return (T) TallerioApiFactory.provide(
                                (OkHttpClient) SingletonCImpl.httpClientProvider(this.singletonCImpl).get(),
                                (Gson) SingletonCImpl.gsonProvider(this.singletonCImpl).get());
                    case 14:
                        // Static factory for the main OkHttpClient, without any Context.
                        return (T) HttpClientFactory.provide();
                    case 15:
                        // Static factory for the single Gson shared by every API, the calendar API
                        // and MessagingService.
                        return (T) GsonFactory.provide();
                    case 16:
                        // Receives both the statistics DAO and the database itself, and both come
                        // from the same scoped database.
                        return (T) new StoresStatisticsRepository(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                SingletonCImpl.storeStatisticsDao(this.singletonCImpl),
                                (LeafletDatabase) SingletonCImpl.leafletDatabaseProvider(this.singletonCImpl).get());
                    case 17:
                        // Assisted factory whose workers all share the scoped SyncManager (id 18),
                        // unlike case 12, where each worker gets a new manager.
                        return (T) new SyncStoreStatisticsWorkerAssistedFactory() {
                            @Override
                            public SyncStoreStatisticsWorker create(Context appContext, WorkerParameters workerParams) {
                                // SyncManager is resolved when each worker is created, so the
                                // first sync worker may be what builds it.
                                return new SyncStoreStatisticsWorker(appContext, workerParams,
                                        (SyncManager) SingletonCImpl.syncManagerProvider(
                                                SwitchingProvider.singletonCImpl(SwitchingProvider.this)).get());
                            }
                        };
                    case 18:
                        // SyncManager takes eight inputs. Building it pulls in
                        // UserAccountRepository (id 19), and with it most of the data layer. It
                        // also takes a new PreferencesManager, two default-preferences lookups,
                        // WorkManager, a messaging object from a static factory, and Resources.
                        return (T) new SyncManager(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get(),
                                new PreferencesManager(SingletonCImpl.defaultPreferences(this.singletonCImpl)),
                                (PreferencesRepository) SingletonCImpl.preferencesRepositoryProvider(this.singletonCImpl).get(),
                                SingletonCImpl.defaultPreferences(this.singletonCImpl),
                                SingletonCImpl.workManager(this.singletonCImpl), FirebaseMessagingFactory.provide(),
                                SingletonCImpl.resources(this.singletonCImpl));
                    case 19:
                        // Ten inputs: a backend and a store object from static factories, asked
                        // anew each time this case runs, plus seven scoped singletons and the
                        // statistics DAO. DoubleCheck limits the whole build to once per graph.
                        return (T) new UserAccountRepository(UserAccountBackendFactory.provide(),
                                (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                                (TallerioModule) SingletonCImpl.tallerioDataSourceProvider(this.singletonCImpl).get(),
                                (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get(),
                                (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get(),
                                (SchedulersProvider) SingletonCImpl.appStateProvider(this.singletonCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get(),
                                SingletonCImpl.storeStatisticsDao(this.singletonCImpl), FirestoreFactory.provide());
                    case 20:
                        // PreferencesRepository over the default preferences, the Context and the
                        // dispatchers.
                        return (T) new PreferencesRepository(SingletonCImpl.defaultPreferences(this.singletonCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
                    case 21:
                        // NotificationsModule gets the scoped NotificationsRepository, plus
                        // Resources, the Context and a NotificationManager.
                        return (T) new NotificationsModule(
                                (NotificationsRepository) SingletonCImpl.notificationsRepositoryProvider(this.singletonCImpl).get(),
                                SingletonCImpl.resources(this.singletonCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                SingletonCImpl.notificationManager(this.singletonCImpl));
                    case 22:
                        // NotificationsRepository reads the offers DAO, the favourites and
                        // hidden-stores modules, config, Resources and the dispatchers.
                        return (T) new NotificationsRepository(SingletonCImpl.offersDao(this.singletonCImpl),
                                (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                                (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get(),
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                SingletonCImpl.resources(this.singletonCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
                    case 23:
                        // Takes the Application rather than a Context, the scoped shopping list
                        // repository and consent manager, a new
                        // AdCompanionGlobalParametersManager, and the dispatchers.
                        return (T) new AdCompanionManager(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get(),
                                SingletonCImpl.adCompanionGlobalParametersManager(this.singletonCImpl),
                                (ConsentManager) SingletonCImpl.consentManagerProvider(this.singletonCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
                    case 24:
                        // ConsentManager keeps its state in the default preferences.
                        return (T) new ConsentManager(SingletonCImpl.defaultPreferences(this.singletonCImpl));
                    case 25:
                        // SearchRepository needs two DAOs, ApiService, user preferences,
                        // ListsProvider, a new LocalizedSearchConfig, the dispatchers and
                        // LeafletRepository. A first call can therefore create the database, the
                        // main client, Gson and the data source.
                        return (T) new SearchRepository(SingletonCImpl.searchHistoryDao(this.singletonCImpl),
                                SingletonCImpl.searchTermsDao(this.singletonCImpl),
                                (ApiService) SingletonCImpl.tallerioApiProvider(this.singletonCImpl).get(),
                                (UserPreferencesManager) SingletonCImpl.userPreferencesProvider(this.singletonCImpl).get(),
                                (ListsProvider) SingletonCImpl.searchSettingsProvider(this.singletonCImpl).get(),
                                new LocalizedSearchConfig(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl))),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get());
                    case 26:
                        // ListsProvider takes no arguments.
                        return (T) new ListsProvider();
                    case 27:
                        // LeafletRepository wraps the scoped TallerioModule, so every consumer
                        // sees one data source.
                        return (T) new LeafletRepository(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (TallerioModule) SingletonCImpl.tallerioDataSourceProvider(this.singletonCImpl).get());
                    case 28:
                        // ThumbnailTrackingUseCase talks to ApiService on the dispatchers it
                        // receives.
                        return (T) new ThumbnailTrackingUseCase(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (ApiService) SingletonCImpl.tallerioApiProvider(this.singletonCImpl).get());
                    case 29:
                        // LeafletTracker stores its data in the default preferences.
                        return (T) new LeafletTracker(SingletonCImpl.defaultPreferences(this.singletonCImpl));
                    case 31:
                        // AppReviewHelper reads the default preferences and the scoped
                        // LeafletTracker (id 29).
                        return (T) new AppReviewHelper(
                                SingletonCImpl.defaultPreferences(this.singletonCImpl),
                                (LeafletTracker) SingletonCImpl.viewerSettingsProvider(this.singletonCImpl).get());
                    case 32:
                        // Static factory with no inputs.
                        return (T) OfflineLeafletDownloaderFactory.provide();
                    case 33:
                        // OfferEventTracker gets a new PreferencesManager over the default
                        // preferences.
                        return (T) new OfferEventTracker(
                                new PreferencesManager(SingletonCImpl.defaultPreferences(this.singletonCImpl)));
                    case 34:
                        // The app-update library's factory call takes the application Context.
                        return (T) AppUpdateManagerFactory.create(
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)));
                    case 35:
                        // UserSessionManager depends on SyncManager (id 18), so first use also
                        // builds the account repository chain. Its user data provider is built
                        // here and not cached separately.
                        return (T) new UserSessionManager(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (SyncManager) SingletonCImpl.syncManagerProvider(this.singletonCImpl).get(),
                                SingletonCImpl.firebaseUserDataProvider(this.singletonCImpl),
                                (UserPreferencesManager) SingletonCImpl.userPreferencesProvider(this.singletonCImpl).get());
                    case 36:
                        // Holds one CalendarSource, taken at creation, for the life of the graph.
                        return (T) new MenuAdditionalInfoInteractor(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                SingletonCImpl.calendarRepository(this.singletonCImpl));
                    case 37:
                        // Static factory for the calendar endpoint.
                        return (T) CalendarEndpointFactory.provide();
                    case 38:
                        // Dictionary interactor over the dispatchers and StoreLocationApi. It is
                        // shared by id 42, RefreshDataUseCase and several store-location
                        // interactors.
                        return (T) new GetStoreLocationsDictionaryInteractor(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (StoreLocationApi) SingletonCImpl.storeLocationsApiProvider(this.singletonCImpl).get());
                    case 39:
                        // The store locations API uses the dedicated client (id 40), not the main
                        // one (id 14), together with the shared Gson.
                        return (T) StoreLocationsApiFactory.provide(
                                (OkHttpClient) SingletonCImpl.storeLocationsHttpClientProvider(this.singletonCImpl).get(),
                                (Gson) SingletonCImpl.gsonProvider(this.singletonCImpl).get());
                    case 40:
                        // The dedicated client is the only HTTP client built from the application
                        // Context.
                        return (T) StoreLocationsHttpClientFactory.provide(
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)));
                    case 41:
                        // GetNearestStoresInteractor combines StoreLocationApi with the scoped
                        // LocalizationRepository.
                        return (T) new GetNearestStoresInteractor(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (StoreLocationApi) SingletonCImpl.storeLocationsApiProvider(this.singletonCImpl).get(),
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
                    case 42:
                        // Combines LeafletRepository with the two store-location interactors, ids
                        // 38 and 41. All three are scoped, so this interactor sees the same
                        // instances as each RefreshDataUseCase.
                        return (T) new GetTallerioWithDistanceToNearestStoreInteractor(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                (GetStoreLocationsDictionaryInteractor) SingletonCImpl
                                        .getStoreLocationsDictionaryInteractorProvider(this.singletonCImpl).get(),
                                (GetNearestStoresInteractor) SingletonCImpl
                                        .getNearestStoresInteractorProvider(this.singletonCImpl).get());
                    case 43:
                        // LoyaltyCardsRepository over ApiService. The card list, card select,
                        // single card and loyalty card view models share it.
                        return (T) new LoyaltyCardsRepository(
                                (ApiService) SingletonCImpl.tallerioApiProvider(this.singletonCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
                    case 44:
                        // LeafletApi is built from the Context, the main client, Gson and a new
                        // CountryHeaderInterceptor.
                        return (T) ArticlesApiFactory.provide(
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                (OkHttpClient) SingletonCImpl.httpClientProvider(this.singletonCImpl).get(),
                                (Gson) SingletonCImpl.gsonProvider(this.singletonCImpl).get(),
                                SingletonCImpl.articlesApiConfig(this.singletonCImpl));
                    case 45:
                        // AnalyticsManager gets a new PreferencesManager, config and the scoped
                        // statistics repository.
                        return (T) new AnalyticsManager(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                new PreferencesManager(SingletonCImpl.defaultPreferences(this.singletonCImpl)),
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                (StoresStatisticsRepository) SingletonCImpl
                                        .storesStatisticsRepositoryProvider(this.singletonCImpl).get());
                    case 46:
                        // LocalizationManager uses the geocoding API from id 47.
                        // SetLocationViewModel is its consumer.
                        return (T) new LocalizationManager(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                (GeocodingApi) SingletonCImpl.locationLookupApiProvider(this.singletonCImpl).get());
                    case 47:
                        // The geocoding API gets only Gson; no OkHttpClient from this component is
                        // passed to it.
                        return (T) LocationLookupApiFactory.provide(
                                (Gson) SingletonCImpl.gsonProvider(this.singletonCImpl).get());
                    case 48:
                        // Uses the same repository MyApp holds, plus a new ShoppingListPrefs.
                        return (T) new ListSyncScheduler(
                                (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get(),
                                this.singletonCImpl.shoppingListSettings());
                    default:
                        // Any id not assigned in initialize() ends here. For example, get() on a
                        // provider built with id 99 throws AssertionError(99).
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Service-level component. Its only own binding is a localization interactor, and it injects
     * MessagingService mostly from singleton providers.
     */
    private static final class ServiceCImpl extends MyAppComponents.ServiceC {
        private final ServiceCImpl serviceCImpl = this;
        private final SingletonCImpl singletonCImpl;

        /**
         * New LocalizationFlowInteractor per injection over the scoped repository. It is a
         * different type from the view-model component's GetLocalizationFlowInteractor.
         */
        private LocalizationFlowInteractor localizationReader() {
            return new LocalizationFlowInteractor(
                    (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
        }

        @CanIgnoreReturnValue
        private MessagingService injectMessagingServiceMembers(MessagingService instance) {
            MessagingServiceInjections.injectUserSessionManager(instance,
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get());
            MessagingServiceInjections.injectSyncManager(instance,
                    (SyncManager) SingletonCImpl.syncManagerProvider(this.singletonCImpl).get());
            // New ApplicationNotificationsManager per injected service.
            MessagingServiceInjections.injectApplicationNotificationsManager(instance,
                    SingletonCImpl.applicationNotificationsManager(this.singletonCImpl));
            MessagingServiceInjections.injectNotificationsRepository(instance,
                    (NotificationsRepository) SingletonCImpl.notificationsRepositoryProvider(this.singletonCImpl).get());
            MessagingServiceInjections.injectDispatchersProvider(instance,
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
            MessagingServiceInjections.injectGetLocalizationFlowInteractor(instance, localizationReader());
            MessagingServiceInjections.injectGson(instance,
                    (Gson) SingletonCImpl.gsonProvider(this.singletonCImpl).get());
            MessagingServiceInjections.injectSettingsModule(instance,
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
            return instance;
        }

        @Override
        public void injectMessagingService(MessagingService messagingService) {
            injectMessagingServiceMembers(messagingService);
        }

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * Component shared by the view models of one activity while Hilt keeps its retained scope. It
     * holds one ActivityRetainedLifecycle and four interactors.
     */
    private static final class ActivityRetainedCImpl extends MyAppComponents.ActivityRetainedC {
        /**
         * Lifecycle that AreasInteractor and GetReelsInteractor receive;
         * getActivityRetainedLifecycle() returns it as well.
         */
        private Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;
        /**
         * RecipesInteractor shared by every recipe-related view model and interactor built under
         * this retained component.
         */
        private Provider<RecipesInteractor> recipesInteractorProvider;
        private Provider<AreasInteractor> areasInteractorProvider;
        private Provider<GetArticleListInteractor> getArticleListInteractorProvider;
        private Provider<GetReelsInteractor> getReelsInteractorProvider;
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private final SingletonCImpl singletonCImpl;

        /**
         * Accessors like this let ViewModelCImpl and its SwitchingProvider read the retained
         * providers while keeping the fields private.
         */
        static Provider areasInteractorProvider(ActivityRetainedCImpl activityRetainedCImpl) {
            return activityRetainedCImpl.areasInteractorProvider;
        }

        static Provider getArticleListInteractorProvider(ActivityRetainedCImpl activityRetainedCImpl) {
            return activityRetainedCImpl.getArticleListInteractorProvider;
        }

        static Provider getReelsInteractorProvider(ActivityRetainedCImpl activityRetainedCImpl) {
            return activityRetainedCImpl.getReelsInteractorProvider;
        }

        static Provider retainedLifecycleProvider(ActivityRetainedCImpl activityRetainedCImpl) {
            return activityRetainedCImpl.retainedLifecycleProvider;
        }

        static Provider recipesInteractorProvider(ActivityRetainedCImpl activityRetainedCImpl) {
            return activityRetainedCImpl.recipesInteractorProvider;
        }

        /**
         * All five fields are DoubleCheck, so each retained component builds each interactor at
         * most once. The lifecycle (id 0) is assigned first, before the two interactors that
         * consume it.
         */
        private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
            this.retainedLifecycleProvider = DoubleCheck.provider(
                    new ActivityRetainedCImpl.SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, 0));
            this.recipesInteractorProvider = DoubleCheck.provider(
                    new ActivityRetainedCImpl.SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, 1));
            this.areasInteractorProvider = DoubleCheck.provider(
                    new ActivityRetainedCImpl.SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, 2));
            this.getArticleListInteractorProvider = DoubleCheck.provider(
                    new ActivityRetainedCImpl.SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, 3));
            this.getReelsInteractorProvider = DoubleCheck.provider(
                    new ActivityRetainedCImpl.SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, 4));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return this.retainedLifecycleProvider.get();
        }

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
            // Stores the singleton parent before initialize(), because every provider set up there
            // reads it.
            this.singletonCImpl = singletonCImpl;
            initialize(savedStateHandleHolderParam);
        }

        // Builds the activity-retained binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                int currentId = this.id;
                if (currentId != 0) {
                    if (currentId != 1) {
                        if (currentId != 2) {
                            if (currentId != 3) {
                                if (currentId != 4) {
                                    // Only ids 0 to 4 are valid; any other throws AssertionError
                                    // carrying the id.
                                    throw new AssertionError(this.id);
                                }
                                // GetReelsInteractor receives this component's lifecycle, the
                                // dispatchers, LeafletRepository and config.
                                return (T) new GetReelsInteractor(
                                        (ActivityRetainedLifecycle) ActivityRetainedCImpl
                                                .retainedLifecycleProvider(this.activityRetainedCImpl).get(),
                                        (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                        (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                        (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
                            }
                            // GetArticleListInteractor gets the LeafletApi from
                            // articlesApiProvider, plus Resources.
                            return (T) new GetArticleListInteractor(
                                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                    (LeafletApi) SingletonCImpl.articlesApiProvider(this.singletonCImpl).get(),
                                    SingletonCImpl.resources(this.singletonCImpl));
                        }
                        // AreasInteractor gets the lifecycle, the dispatchers, ApiService and a
                        // new AreaResponseMapper.
                        return (T) new AreasInteractor(
                                (ActivityRetainedLifecycle) ActivityRetainedCImpl
                                        .retainedLifecycleProvider(this.activityRetainedCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (ApiService) SingletonCImpl.tallerioApiProvider(this.singletonCImpl).get(),
                                new AreaResponseMapper());
                    }
                    // RecipesInteractor gets a new DefaultConfig. It is shared, through the
                    // DoubleCheck in initialize(), by every recipe view model of the same retained
                    // component.
                    return (T) new RecipesInteractor(
                            (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                            (ApiService) SingletonCImpl.tallerioApiProvider(this.singletonCImpl).get(),
                            new DefaultConfig(),
                            (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get());
                }
                // Lifecycle object from Hilt's own factory; the DoubleCheck in initialize() keeps
                // one per retained component.
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Component built for one view-model request, carrying that view model's SavedStateHandle. Its
     * view-model providers are unscoped, so each get() builds a new view model. The three factory
     * providers use SingleCheck, and the helper methods below build new interactors on each call.
     */
    private static final class ViewModelCImpl extends MyAppComponents.ViewModelC {
        private Provider<OnboardingFavouriteStoresViewModel> onboardingFavouriteStoresViewModelProvider;
        private Provider<com.tallerio.application.view.pageselector.PageSelectorViewModel> pageSelectorViewModelProvider;
        private Provider<PreferenceFragmentViewModel> preferenceFragmentViewModelProvider;
        private Provider<RecipeDetailsViewModel> recipeDetailsViewModelProvider;
        /**
         * Holds RecipesViewModel, built by id 26.
         */
        private Provider<RecipesViewModel> qm1ViewModelProvider;
        private Provider<RecipeListViewModel> recipeListViewModelProvider;
        private Provider<RecipeSearchResultViewModel> recipeSearchResultViewModelProvider;
        private Provider<RecipeSearchViewModel> recipeSearchViewModelProvider;
        private Provider<ReelPreviewViewModel> reelPreviewViewModelProvider;
        private Provider<ReelsViewModel> reelsViewModelProvider;
        private Provider<SearchViewModel> searchViewModelProvider;
        private Provider<SetLocationViewModel> setLocationViewModelProvider;
        private Provider<ShareShoppingListViewModel> shareShoppingListViewModelProvider;
        private Provider<ShoppingListDashboardViewModel> shoppingListDashboardViewModelProvider;
        private Provider<ShoppingListImportViewModel> shoppingListImportViewModelProvider;
        private Provider<com.tallerio.application.view.loyaltycard.singleCard.SingleCardViewModel> singleCardViewModelProvider;
        private Provider<StoreMapBottomSheetViewModel> storeMapBottomSheetViewModelProvider;
        private Provider<StoresListViewModel> storesListViewModelProvider;
        private Provider<StoresMapViewModel> storesMapViewModelProvider;
        /**
         * Cached assisted factory (id 41); create() takes the ShoppingListInteractor at call time.
         */
        private Provider<ArticlesBottomSheetViewModel.Factory> articlesBottomSheetViewModelFactoryProvider;
        /**
         * Cached assisted factory (id 42); create() takes a Leaflet and a ShoppingListInteractor
         * at call time.
         */
        private Provider<LeafletPageViewModel.Factory> leafletPageViewModelFactoryProvider;
        /**
         * Holds AccountDetailsViewModel, built by id 0.
         */
        private Provider<AccountDetailsViewModel> t1ViewModelProvider;
        private Provider<AccountDetailsFragmentViewModel> accountDetailsFragmentViewModelProvider;
        private Provider<AllTallerioViewModel> allTallerioViewModelProvider;
        private Provider<CalendarViewModel> calendarViewModelProvider;
        /**
         * Holds CardListViewModel, built by id 4.
         */
        private Provider<CardListViewModel> qtViewModelProvider;
        private Provider<CardSelectViewModel> cardSelectViewModelProvider;
        /**
         * Holds LeafletViewModel, built by id 6.
         */
        private Provider<LeafletViewModel> auViewModelProvider;
        private Provider<ClosestStoresViewModel> closestStoresViewModelProvider;
        private Provider<CookRecipesViewModel> cookRecipesViewModelProvider;
        private Provider<CooksViewModel> cooksViewModelProvider;
        private Provider<FavouriteViewModel> favouriteViewModelProvider;
        private Provider<HiddenStoresViewModel> hiddenStoresViewModelProvider;
        /**
         * Cached interactor factory (id 13). ImagesActivityViewModel reads it through a static
         * accessor.
         */
        private Provider<ShoppingListInteractor.ShoppingListInteractorFactory> shoppingListInteractorFactoryProvider;
        private Provider<ImagesActivityViewModel> imagesActivityViewModelProvider;
        private Provider<LeafletSectionContainerViewModel> leafletSectionContainerViewModelProvider;
        private Provider<TallerioBottomSheetViewModel> tallerioBottomSheetViewModelProvider;
        private Provider<TallerioCloseToMeViewModel> tallerioCloseToMeViewModelProvider;
        private Provider<TallerioFromStoreViewModel> tallerioFromStoreViewModelProvider;
        private Provider<LocationBarViewModel> locationBarViewModelProvider;
        private Provider<com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel> loyaltyCardsViewModelProvider;
        private Provider<MainViewModel> mainViewModelProvider;
        private Provider<MenuViewModel> menuViewModelProvider;
        private final ViewModelCImpl viewModelCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Handle for the one view model this component serves. Every view model and assisted
         * factory built here that takes a SavedStateHandle receives this same object.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Static wrappers like this one let SwitchingProvider call the private builders; each call
         * returns a new object.
         */
        static RefreshDataUseCase refreshDataUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.refreshDataUseCase();
        }

        static RemoveLocalizationInteractor removeLocalizationInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.removeLocalizationInteractor();
        }

        static SetNewLocalizationInteractor setNewLocalizationInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.setNewLocalizationInteractor();
        }

        static ShouldShowOnboardingInteractor mainScreenInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.mainScreenInteractor();
        }

        static StoreToFavouriteUseCase favouriteStoresInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.favouriteStoresInteractor();
        }

        static SyncShoppingListWithUserAccountInteractor shoppingListSharingInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.shoppingListSharingInteractor();
        }

        /**
         * AddToShoppingListUseCase gets LeafletRepository, a new ShoppingListPrefs and the
         * shopping list repository. Only MainViewModel uses it.
         */
        private AddToShoppingListUseCase addToShoppingListUseCase() {
            return new AddToShoppingListUseCase(
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                    this.singletonCImpl.shoppingListSettings(),
                    (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get());
        }

        /**
         * Each observable gets its own CalendarSource, and so its own CalendarApi, from
         * calendarRepository().
         */
        private CalendarItemsObservable calendarItemsObservable() {
            return new CalendarItemsObservable(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    SingletonCImpl.calendarRepository(this.singletonCImpl));
        }

        /**
         * Like calendarItemsObservable(), with a separate CalendarSource.
         */
        private CalendarListItemsObservable calendarListItemsObservable() {
            return new CalendarListItemsObservable(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    SingletonCImpl.calendarRepository(this.singletonCImpl));
        }

        /**
         * Builds its own StoreToFavouriteUseCase through favouriteStoresInteractor(), so
         * MainViewModel's deep-link handler does not share it with other view models.
         */
        private DeepLinksInteractor deepLinksInteractor() {
            return new DeepLinksInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                    favouriteStoresInteractor());
        }

        private DeleteAccountInteractor deleteAccountInteractor() {
            // AuthFactory.provide() is called on each build; the session manager is the scoped
            // one.
            return new DeleteAccountInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    AuthFactory.provide(),
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get());
        }

        private GetAllStoreLocationsInteractor getAllStoreLocationsInteractor() {
            // Combines StoreLocationApi, LeafletRepository and the scoped dictionary interactor
            // for StoresMapViewModel.
            return new GetAllStoreLocationsInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (StoreLocationApi) SingletonCImpl.storeLocationsApiProvider(this.singletonCImpl).get(),
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                    (GetStoreLocationsDictionaryInteractor) SingletonCImpl
                            .getStoreLocationsDictionaryInteractorProvider(this.singletonCImpl).get());
        }

        /**
         * The name says author interactor, but it returns GetFilteredRecipesInteractor, which
         * takes no dependencies.
         */
        private GetFilteredRecipesInteractor recipeAuthorInteractor() {
            return new GetFilteredRecipesInteractor();
        }

        /**
         * Returns GetLocalizationFlowInteractor over the scoped repository. SetLocationViewModel
         * is its only consumer.
         */
        private GetLocalizationFlowInteractor localizationReader() {
            return new GetLocalizationFlowInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
        }

        /**
         * Returns GetRecipeCooksInteractor. Both the suggestions and recommended-cooks interactors
         * call this, so each gets its own instance.
         */
        private GetRecipeCooksInteractor cooksInteractor() {
            return new GetRecipeCooksInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
        }

        private GetRecipeSearchResultInteractor getRecipeSearchResultInteractor() {
            // Uses the retained RecipesInteractor, so search results work on the same instance as
            // the other recipe view models of the activity.
            return new GetRecipeSearchResultInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (RecipesInteractor) ActivityRetainedCImpl.recipesInteractorProvider(this.activityRetainedCImpl).get());
        }

        private GetRecipeSearchSuggestionsInteractor getRecipeSearchSuggestionsInteractor() {
            // Combines the retained RecipesInteractor with a new GetRecipeCooksInteractor.
            return new GetRecipeSearchSuggestionsInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (RecipesInteractor) ActivityRetainedCImpl.recipesInteractorProvider(this.activityRetainedCImpl).get(),
                    cooksInteractor());
        }

        private GetRecommendedCooksInteractor getRecommendedCooksInteractor() {
            // Combines a new GetRecipeCooksInteractor with config, for RecipeSearchViewModel.
            return new GetRecommendedCooksInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    cooksInteractor(),
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
        }

        private GetReelBubblesInteractor getReelBubblesInteractor() {
            // Reel bubbles come from LeafletRepository and config, for
            // LeafletSectionContainerViewModel.
            return new GetReelBubblesInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
        }

        /**
         * The name says recipe shopping list, but it returns ShoppingListIdBySourceIdInteractor
         * over the shopping list repository.
         */
        private ShoppingListIdBySourceIdInteractor recipeShoppingListInteractor() {
            return new ShoppingListIdBySourceIdInteractor(
                    (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get());
        }

        private GetStoreMapBottomSheetDataByUidInteractor getStoreMapBottomSheetDataByUidInteractor() {
            // Bottom-sheet data per store uid, from StoreLocationApi, for
            // StoreMapBottomSheetViewModel.
            return new GetStoreMapBottomSheetDataByUidInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (StoreLocationApi) SingletonCImpl.storeLocationsApiProvider(this.singletonCImpl).get());
        }

        private GetStoresInAreaInteractor getStoresInAreaInteractor() {
            // Same inputs as getAllStoreLocationsInteractor(), but builds
            // GetStoresInAreaInteractor for ClosestStoresViewModel.
            return new GetStoresInAreaInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (StoreLocationApi) SingletonCImpl.storeLocationsApiProvider(this.singletonCImpl).get(),
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                    (GetStoreLocationsDictionaryInteractor) SingletonCImpl
                            .getStoreLocationsDictionaryInteractorProvider(this.singletonCImpl).get());
        }

        /**
         * The name says interactor, but it returns HideStoreUseCase over the hidden stores module,
         * the account repository and the session manager.
         */
        private HideStoreUseCase hiddenStoresInteractor() {
            return new HideStoreUseCase(
                    (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get(),
                    (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get(),
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get());
        }

        private InAppNotificationRepository inAppNotificationRepository() {
            // InAppNotificationRepository reads config on the dispatchers, for
            // LeafletSectionContainerViewModel.
            return new InAppNotificationRepository(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
        }

        private InAppUpdateInteractor inAppUpdateInteractor() {
            // Wraps the scoped AppUpdateManager for MainViewModel.
            return new InAppUpdateInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (AppUpdateManager) SingletonCImpl.inAppUpdatesProvider(this.singletonCImpl).get());
        }

        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            // Only ids 13, 41 and 42 get SingleCheck; every other id stays unwrapped, so each
            // get() constructs a new view model.
            this.t1ViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 0);
            this.accountDetailsFragmentViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 1);
            this.allTallerioViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 2);
            this.calendarViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 3);
            this.qtViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 4);
            this.cardSelectViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 5);
            this.auViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 6);
            this.closestStoresViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 7);
            this.cookRecipesViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 8);
            this.cooksViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 9);
            this.favouriteViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 10);
            this.hiddenStoresViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 11);
            // Factory id 13 is assigned before id 12, which uses it. It is cached, so one
            // ViewModelCImpl hands out a single interactor factory.
            this.shoppingListInteractorFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 13));
            this.imagesActivityViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 12);
            this.leafletSectionContainerViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 14);
            this.tallerioBottomSheetViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 15);
            this.tallerioCloseToMeViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 16);
            this.tallerioFromStoreViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 17);
            this.locationBarViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 18);
            this.loyaltyCardsViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 19);
            this.mainViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 20);
            this.menuViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 21);
            this.onboardingFavouriteStoresViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 22);
            this.pageSelectorViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 23);
            this.preferenceFragmentViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 24);
            this.recipeDetailsViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 25);
            this.qm1ViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 26);
            this.recipeListViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 27);
            this.recipeSearchResultViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 28);
            this.recipeSearchViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 29);
            this.reelPreviewViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 30);
            this.reelsViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 31);
            this.searchViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 32);
            this.setLocationViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 33);
            this.shareShoppingListViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 34);
            this.shoppingListDashboardViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 35);
            this.shoppingListImportViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 36);
            this.singleCardViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 37);
            this.storeMapBottomSheetViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 38);
            this.storesListViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 39);
            this.storesMapViewModelProvider = new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 40);
            // SingleCheck keeps one articles factory per component; getHiltViewModelAssistedMap()
            // calls get() on it.
            this.articlesBottomSheetViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 41));
            this.leafletPageViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this.singletonCImpl, this.activityRetainedCImpl, this.viewModelCImpl, 42));
        }

        /**
         * The name says ingredients, but it returns IsShoppingListSavedInteractor over the
         * shopping list repository.
         */
        private IsShoppingListSavedInteractor ingredientsInteractor() {
            return new IsShoppingListSavedInteractor(
                    (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get());
        }

        /**
         * The name says config, but it returns RecipeQuickFiltersInteractor over the scoped
         * SettingsModule.
         */
        private RecipeQuickFiltersInteractor recipeConfigInteractor() {
            return new RecipeQuickFiltersInteractor(
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
        }

        /**
         * Read by the view models that take a SavedStateHandle and by both assisted factories.
         */
        static SavedStateHandle savedStateHandle(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.savedStateHandle;
        }

        private RecipeStepsInteractor recipeStepsInteractor() {
            // RecipeStepsInteractor gets a new RecipeStepMapper along with the dispatchers and
            // ApiService.
            return new RecipeStepsInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (ApiService) SingletonCImpl.tallerioApiProvider(this.singletonCImpl).get(),
                    new RecipeStepMapper());
        }

        static Provider shoppingListInteractorFactoryProvider(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.shoppingListInteractorFactoryProvider;
        }

        private RefreshDataUseCase refreshDataUseCase() {
            // Seven inputs, all scoped except a new LocalizedSearchConfig. Nine view models call
            // this: ids 2, 6, 7, 10, 20, 22, 32, 39 and 40, and each gets its own use case over
            // the same singletons.
            return new RefreshDataUseCase(
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                    (SearchRepository) SingletonCImpl.searchRepositoryProvider(this.singletonCImpl).get(),
                    new LocalizedSearchConfig(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl))),
                    (MenuAdditionalInfoInteractor) SingletonCImpl.menuAdditionalInfoInteractorProvider(this.singletonCImpl).get(),
                    (GetStoreLocationsDictionaryInteractor) SingletonCImpl
                            .getStoreLocationsDictionaryInteractorProvider(this.singletonCImpl).get(),
                    (GetNearestStoresInteractor) SingletonCImpl.getNearestStoresInteractorProvider(this.singletonCImpl).get(),
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
        }

        static AddToShoppingListUseCase addToShoppingListUseCase(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.addToShoppingListUseCase();
        }

        private RemoveLocalizationInteractor removeLocalizationInteractor() {
            // Same four inputs as setNewLocalizationInteractor(); SetLocationViewModel takes both.
            return new RemoveLocalizationInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                    (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get(),
                    (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
        }

        static CalendarItemsObservable calendarItemsObservable(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.calendarItemsObservable();
        }

        private SetNewLocalizationInteractor setNewLocalizationInteractor() {
            // The dispatchers, session manager, account repository and localization repository,
            // all scoped.
            return new SetNewLocalizationInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                    (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get(),
                    (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
        }

        static CalendarListItemsObservable calendarListItemsObservable(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.calendarListItemsObservable();
        }

        private ShouldShowOnboardingInteractor mainScreenInteractor() {
            // The name says main screen, but it returns ShouldShowOnboardingInteractor, which
            // reads user preferences and favourites.
            return new ShouldShowOnboardingInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (UserPreferencesManager) SingletonCImpl.userPreferencesProvider(this.singletonCImpl).get(),
                    (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get());
        }

        static DeepLinksInteractor deepLinksInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.deepLinksInteractor();
        }

        private StoreToFavouriteUseCase favouriteStoresInteractor() {
            // The name says interactor, but it returns StoreToFavouriteUseCase. Five view models
            // and DeepLinksInteractor each get their own.
            return new StoreToFavouriteUseCase(
                    (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                    (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get());
        }

        static DeleteAccountInteractor deleteAccountInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.deleteAccountInteractor();
        }

        private SyncShoppingListWithUserAccountInteractor shoppingListSharingInteractor() {
            // The name says sharing, but it returns SyncShoppingListWithUserAccountInteractor.
            // ShareShoppingListViewModel and ShoppingListImportViewModel each get one.
            return new SyncShoppingListWithUserAccountInteractor(
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                    (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                    (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get());
        }

        static GetAllStoreLocationsInteractor getAllStoreLocationsInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getAllStoreLocationsInteractor();
        }

        static GetFilteredRecipesInteractor recipeAuthorInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.recipeAuthorInteractor();
        }

        static GetLocalizationFlowInteractor localizationReader(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.localizationReader();
        }

        static GetRecipeCooksInteractor cooksInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.cooksInteractor();
        }

        static GetRecipeSearchResultInteractor getRecipeSearchResultInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getRecipeSearchResultInteractor();
        }

        static GetRecipeSearchSuggestionsInteractor getRecipeSearchSuggestionsInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getRecipeSearchSuggestionsInteractor();
        }

        static GetRecommendedCooksInteractor getRecommendedCooksInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getRecommendedCooksInteractor();
        }

        static GetReelBubblesInteractor getReelBubblesInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getReelBubblesInteractor();
        }

        static ShoppingListIdBySourceIdInteractor recipeShoppingListInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.recipeShoppingListInteractor();
        }

        static GetStoreMapBottomSheetDataByUidInteractor getStoreMapBottomSheetDataByUidInteractor(
                ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getStoreMapBottomSheetDataByUidInteractor();
        }

        static GetStoresInAreaInteractor getStoresInAreaInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.getStoresInAreaInteractor();
        }

        static HideStoreUseCase hiddenStoresInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.hiddenStoresInteractor();
        }

        static InAppNotificationRepository inAppNotificationRepository(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.inAppNotificationRepository();
        }

        static InAppUpdateInteractor inAppUpdateInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.inAppUpdateInteractor();
        }

        static IsShoppingListSavedInteractor ingredientsInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.ingredientsInteractor();
        }

        static RecipeQuickFiltersInteractor recipeConfigInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.recipeConfigInteractor();
        }

        static RecipeStepsInteractor recipeStepsInteractor(ViewModelCImpl viewModelCImpl) {
            return viewModelCImpl.recipeStepsInteractor();
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.of((Map) ImmutableMap.builderWithExpectedSize(40)
                    .put(LazyClassKeyProvider.t1ViewModelKey, this.t1ViewModelProvider)
                    .put(LazyClassKeyProvider.accountDetailsFragmentViewModelKey, this.accountDetailsFragmentViewModelProvider)
                    .put(LazyClassKeyProvider.allTallerioViewModelKey, this.allTallerioViewModelProvider)
                    .put(LazyClassKeyProvider.calendarViewModelKey, this.calendarViewModelProvider)
                    .put(LazyClassKeyProvider.qtViewModelKey, this.qtViewModelProvider)
                    .put(LazyClassKeyProvider.cardSelectViewModelKey, this.cardSelectViewModelProvider)
                    .put(LazyClassKeyProvider.auViewModelKey, this.auViewModelProvider)
                    .put(LazyClassKeyProvider.closestStoresViewModelKey, this.closestStoresViewModelProvider)
                    .put(LazyClassKeyProvider.cookRecipesViewModelKey, this.cookRecipesViewModelProvider)
                    .put(LazyClassKeyProvider.cooksViewModelKey, this.cooksViewModelProvider)
                    .put(LazyClassKeyProvider.favouriteViewModelKey, this.favouriteViewModelProvider)
                    .put(LazyClassKeyProvider.hiddenStoresViewModelKey, this.hiddenStoresViewModelProvider)
                    .put(LazyClassKeyProvider.imagesActivityViewModelKey, this.imagesActivityViewModelProvider)
                    .put(LazyClassKeyProvider.leafletSectionContainerViewModelKey, this.leafletSectionContainerViewModelProvider)
                    .put(LazyClassKeyProvider.tallerioBottomSheetViewModelKey, this.tallerioBottomSheetViewModelProvider)
                    .put(LazyClassKeyProvider.tallerioCloseToMeViewModelKey, this.tallerioCloseToMeViewModelProvider)
                    .put(LazyClassKeyProvider.tallerioFromStoreViewModelKey, this.tallerioFromStoreViewModelProvider)
                    .put(LazyClassKeyProvider.locationBarViewModelKey, this.locationBarViewModelProvider)
                    .put(LazyClassKeyProvider.loyaltyCardsViewModelKey, this.loyaltyCardsViewModelProvider)
                    .put(LazyClassKeyProvider.mainViewModelKey, this.mainViewModelProvider)
                    .put(LazyClassKeyProvider.menuViewModelKey, this.menuViewModelProvider)
                    .put(LazyClassKeyProvider.onboardingFavouriteStoresViewModelKey, this.onboardingFavouriteStoresViewModelProvider)
                    .put(LazyClassKeyProvider.pageSelectorViewModelKey, this.pageSelectorViewModelProvider)
                    .put(LazyClassKeyProvider.preferenceFragmentViewModelKey, this.preferenceFragmentViewModelProvider)
                    .put(LazyClassKeyProvider.recipeDetailsViewModelKey, this.recipeDetailsViewModelProvider)
                    .put(LazyClassKeyProvider.qm1ViewModelKey, this.qm1ViewModelProvider)
                    .put(LazyClassKeyProvider.recipeListViewModelKey, this.recipeListViewModelProvider)
                    .put(LazyClassKeyProvider.recipeSearchResultViewModelKey, this.recipeSearchResultViewModelProvider)
                    .put(LazyClassKeyProvider.recipeSearchViewModelKey, this.recipeSearchViewModelProvider)
                    .put(LazyClassKeyProvider.reelPreviewViewModelKey, this.reelPreviewViewModelProvider)
                    .put(LazyClassKeyProvider.reelsViewModelKey, this.reelsViewModelProvider)
                    .put(LazyClassKeyProvider.searchViewModelKey, this.searchViewModelProvider)
                    .put(LazyClassKeyProvider.setLocationViewModelKey, this.setLocationViewModelProvider)
                    .put(LazyClassKeyProvider.shareShoppingListViewModelKey, this.shareShoppingListViewModelProvider)
                    .put(LazyClassKeyProvider.shoppingListDashboardViewModelKey, this.shoppingListDashboardViewModelProvider)
                    .put(LazyClassKeyProvider.shoppingListImportViewModelKey, this.shoppingListImportViewModelProvider)
                    .put(LazyClassKeyProvider.singleCardViewModelKey, this.singleCardViewModelProvider)
                    .put(LazyClassKeyProvider.storeMapBottomSheetViewModelKey, this.storeMapBottomSheetViewModelProvider)
                    .put(LazyClassKeyProvider.storesListViewModelKey, this.storesListViewModelProvider)
                    .put(LazyClassKeyProvider.storesMapViewModelKey, this.storesMapViewModelProvider)
                    .build());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return LazyClassKeyMap.of(ImmutableMap.of(
                    LazyClassKeyProvider.articlesBottomSheetViewModelKey, this.articlesBottomSheetViewModelFactoryProvider.get(),
                    LazyClassKeyProvider.leafletPageViewModelKey, this.leafletPageViewModelFactoryProvider.get()));
        }

        private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        // Builds the view model (or assisted factory) selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * The three component references let a case mix singleton, retained and
             * view-model-level objects.
             */
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final ViewModelCImpl viewModelCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            /**
             * Lets the anonymous factories in cases 41 and 42 reach the retained component through
             * SwitchingProvider.this.
             */
            static ActivityRetainedCImpl activityRetainedCImpl(ViewModelCImpl.SwitchingProvider switchingProvider) {
                return switchingProvider.activityRetainedCImpl;
            }

            static SingletonCImpl singletonCImpl(ViewModelCImpl.SwitchingProvider switchingProvider) {
                return switchingProvider.singletonCImpl;
            }

            /**
             * Lets the anonymous factories read this component's SavedStateHandle when create()
             * runs.
             */
            static ViewModelCImpl viewModelCImpl(ViewModelCImpl.SwitchingProvider switchingProvider) {
                return switchingProvider.viewModelCImpl;
            }

            @Override
            public T get() {
                // Each case builds a new object. The helper methods it calls on ViewModelCImpl
                // build fresh interactors too, while providers from the other components return
                // their cached instances.
                switch (this.id) {
                    case 0:
                        // AccountDetailsViewModel needs only the scoped UserSessionManager.
                        return (T) new AccountDetailsViewModel(
                                (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get());
                    case 1:
                        // Pairs the session manager with a new DeleteAccountInteractor.
                        return (T) new AccountDetailsFragmentViewModel(
                                (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.deleteAccountInteractor(this.viewModelCImpl));
                    case 2:
                        // AllTallerioViewModel takes eleven inputs, among them this component's
                        // SavedStateHandle, a new LeafletListToGroupedTallerioMapper and a new
                        // RefreshDataUseCase.
                        return (T) new AllTallerioViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                (SchedulersProvider) SingletonCImpl.appStateProvider(this.singletonCImpl).get(),
                                new LeafletListToGroupedTallerioMapper(),
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl),
                                ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get(),
                                (GetTallerioWithDistanceToNearestStoreInteractor) SingletonCImpl
                                        .getTallerioWithDistanceToNearestStoreInteractorProvider(this.singletonCImpl).get(),
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get(),
                                SingletonCImpl.resources(this.singletonCImpl),
                                (GetStoreLocationsDictionaryInteractor) SingletonCImpl
                                        .getStoreLocationsDictionaryInteractorProvider(this.singletonCImpl).get());
                    case 3:
                        // Two observables, each with its own CalendarSource and CalendarApi.
                        return (T) new CalendarViewModel(ViewModelCImpl.calendarItemsObservable(this.viewModelCImpl),
                                ViewModelCImpl.calendarListItemsObservable(this.viewModelCImpl));
                    case 4:
                        // CardListViewModel and CardSelectViewModel (id 5) receive the same scoped
                        // LoyaltyCardsRepository.
                        return (T) new CardListViewModel(
                                (LoyaltyCardsRepository) SingletonCImpl.loyaltyCardsRepositoryProvider(this.singletonCImpl).get());
                    case 5:
                        return (T) new CardSelectViewModel(
                                (LoyaltyCardsRepository) SingletonCImpl.loyaltyCardsRepositoryProvider(this.singletonCImpl).get());
                    case 6:
                        // LeafletViewModel gets LeafletRepository and a new RefreshDataUseCase.
                        return (T) new LeafletViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl));
                    case 7:
                        // ClosestStoresViewModel combines the handle, two repositories, a
                        // stores-in-area interactor and a refresh use case.
                        return (T) new ClosestStoresViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get(),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.getStoresInAreaInteractor(this.viewModelCImpl),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl));
                    case 8:
                        // CookRecipesViewModel and RecipeListViewModel (id 27) take the same five
                        // kinds of input, including the retained RecipesInteractor.
                        return (T) new CookRecipesViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (RecipesInteractor) ActivityRetainedCImpl
                                        .recipesInteractorProvider(this.activityRetainedCImpl).get(),
                                ViewModelCImpl.recipeConfigInteractor(this.viewModelCImpl),
                                ViewModelCImpl.recipeAuthorInteractor(this.viewModelCImpl));
                    case 9:
                        // CooksViewModel adds a new GetRecipeCooksInteractor to the retained
                        // RecipesInteractor.
                        return (T) new CooksViewModel(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (RecipesInteractor) ActivityRetainedCImpl
                                        .recipesInteractorProvider(this.activityRetainedCImpl).get(),
                                ViewModelCImpl.cooksInteractor(this.viewModelCImpl));
                    case 10:
                        // FavouriteViewModel gets the favourites and hidden stores modules plus
                        // its own refresh and favourite use cases.
                        return (T) new FavouriteViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl),
                                (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.favouriteStoresInteractor(this.viewModelCImpl),
                                (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get());
                    case 11:
                        // HiddenStoresViewModel pairs the hidden stores module with a new
                        // HideStoreUseCase.
                        return (T) new HiddenStoresViewModel(
                                (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.hiddenStoresInteractor(this.viewModelCImpl));
                    case 12:
                        // ImagesActivityViewModel draws on all three levels: this component's
                        // cached interactor factory, seven singletons, and the retained
                        // AreasInteractor and GetArticleListInteractor.
                        return (T) new ImagesActivityViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (ShoppingListInteractor.ShoppingListInteractorFactory) ViewModelCImpl
                                        .shoppingListInteractorFactoryProvider(this.viewModelCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                SingletonCImpl.resources(this.singletonCImpl),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                (AreasInteractor) ActivityRetainedCImpl
                                        .areasInteractorProvider(this.activityRetainedCImpl).get(),
                                (AdCompanionManager) SingletonCImpl.adCompanionManagerProvider(this.singletonCImpl).get(),
                                (StoresStatisticsRepository) SingletonCImpl
                                        .storesStatisticsRepositoryProvider(this.singletonCImpl).get(),
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                (GetArticleListInteractor) ActivityRetainedCImpl
                                        .getArticleListInteractorProvider(this.activityRetainedCImpl).get(),
                                (GetStoreLocationsDictionaryInteractor) SingletonCImpl
                                        .getStoreLocationsDictionaryInteractorProvider(this.singletonCImpl).get(),
                                (AnalyticsManager) SingletonCImpl.analyticsManagerProvider(this.singletonCImpl).get());
                    case 13:
                        // A factory whose create() takes isReadOnly and a Leaflet when called.
                        // Each call builds a new ShoppingListInteractor with a new
                        // ShoppingListPrefs, so create(true, leaflet) and create(false, leaflet)
                        // give two separate interactors with those flags passed through unchanged.
                        return (T) new ShoppingListInteractor.ShoppingListInteractorFactory() {
                            @Override
                            public ShoppingListInteractor create(boolean isReadOnly, Leaflet leaflet) {
                                return new ShoppingListInteractor(
                                        ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(
                                                SwitchingProvider.singletonCImpl(SwitchingProvider.this))),
                                        (DispatchersProvider) SingletonCImpl.appDispatchersProvider(
                                                SwitchingProvider.singletonCImpl(SwitchingProvider.this)).get(),
                                        isReadOnly, leaflet,
                                        SwitchingProvider.singletonCImpl(SwitchingProvider.this).shoppingListSettings());
                            }
                        };
                    case 14:
                        // LeafletSectionContainerViewModel gets config plus new notification and
                        // reel-bubble helpers.
                        return (T) new LeafletSectionContainerViewModel(
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.inAppNotificationRepository(this.viewModelCImpl),
                                ViewModelCImpl.getReelBubblesInteractor(this.viewModelCImpl));
                    case 15:
                        // TallerioBottomSheetViewModel needs only LeafletRepository and the
                        // handle.
                        return (T) new TallerioBottomSheetViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.savedStateHandle(this.viewModelCImpl));
                    case 16:
                        // TallerioCloseToMeViewModel and LocationBarViewModel (id 18) each read
                        // only the scoped LocalizationRepository.
                        return (T) new TallerioCloseToMeViewModel(
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
                    case 17:
                        return (T) new TallerioFromStoreViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.favouriteStoresInteractor(this.viewModelCImpl),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get());
                    case 18:
                        return (T) new LocationBarViewModel(
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get());
                    case 19:
                        // LoyaltyCardViewModel receives the Application rather than a Context.
                        return (T) new com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                (LoyaltyCardsRepository) SingletonCImpl.loyaltyCardsRepositoryProvider(this.singletonCImpl).get());
                    case 20:
                        // MainViewModel takes twelve inputs. Its NotificationsModule is the
                        // singleton MyApp also holds, while its ApplicationNotificationsManager
                        // and every use case are new objects.
                        return (T) new MainViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl),
                                SingletonCImpl.shareShoppingListUseCase(this.singletonCImpl),
                                ViewModelCImpl.deepLinksInteractor(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.addToShoppingListUseCase(this.viewModelCImpl),
                                (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.inAppUpdateInteractor(this.viewModelCImpl),
                                (NotificationsModule) SingletonCImpl
                                        .leafletNotificationsManagerProvider(this.singletonCImpl).get(),
                                (UserPreferencesManager) SingletonCImpl.userPreferencesProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.mainScreenInteractor(this.viewModelCImpl),
                                SingletonCImpl.applicationNotificationsManager(this.singletonCImpl));
                    case 21:
                        // A new MainMenuItems on each build, with the scoped
                        // MenuAdditionalInfoInteractor.
                        return (T) new MenuViewModel(new MainMenuItems(),
                                (MenuAdditionalInfoInteractor) SingletonCImpl
                                        .menuAdditionalInfoInteractorProvider(this.singletonCImpl).get());
                    case 22:
                        // The onboarding view model gets LeafletRepository, a favourite use case,
                        // config and a refresh use case.
                        return (T) new OnboardingFavouriteStoresViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.favouriteStoresInteractor(this.viewModelCImpl),
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl));
                    case 23:
                        // PageSelectorViewModel takes only the SavedStateHandle.
                        return (T) new com.tallerio.application.view.pageselector.PageSelectorViewModel(
                                ViewModelCImpl.savedStateHandle(this.viewModelCImpl));
                    case 24:
                        return (T) new PreferenceFragmentViewModel(
                                (PreferencesRepository) SingletonCImpl.preferencesRepositoryProvider(this.singletonCImpl).get());
                    case 25:
                        // RecipeDetailsViewModel takes seven inputs, mixing the retained
                        // RecipesInteractor with four new helper objects.
                        return (T) new RecipeDetailsViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (RecipesInteractor) ActivityRetainedCImpl
                                        .recipesInteractorProvider(this.activityRetainedCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.recipeStepsInteractor(this.viewModelCImpl),
                                SingletonCImpl.shareShoppingListUseCase(this.singletonCImpl),
                                ViewModelCImpl.ingredientsInteractor(this.viewModelCImpl),
                                ViewModelCImpl.recipeShoppingListInteractor(this.viewModelCImpl));
                    case 26:
                        // RecipesViewModel needs only the retained RecipesInteractor.
                        return (T) new RecipesViewModel((RecipesInteractor) ActivityRetainedCImpl
                                .recipesInteractorProvider(this.activityRetainedCImpl).get());
                    case 27:
                        return (T) new RecipeListViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (RecipesInteractor) ActivityRetainedCImpl
                                        .recipesInteractorProvider(this.activityRetainedCImpl).get(),
                                ViewModelCImpl.recipeConfigInteractor(this.viewModelCImpl),
                                ViewModelCImpl.recipeAuthorInteractor(this.viewModelCImpl));
                    case 28:
                        // The search result view model uses the retained RecipesInteractor twice:
                        // once directly and once inside GetRecipeSearchResultInteractor.
                        return (T) new RecipeSearchResultViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (RecipesInteractor) ActivityRetainedCImpl
                                        .recipesInteractorProvider(this.activityRetainedCImpl).get(),
                                ViewModelCImpl.getRecipeSearchResultInteractor(this.viewModelCImpl));
                    case 29:
                        // RecipeSearchViewModel combines quick filters, recommended cooks and
                        // search suggestions, each new.
                        return (T) new RecipeSearchViewModel(
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (RecipesInteractor) ActivityRetainedCImpl
                                        .recipesInteractorProvider(this.activityRetainedCImpl).get(),
                                ViewModelCImpl.recipeConfigInteractor(this.viewModelCImpl),
                                ViewModelCImpl.getRecommendedCooksInteractor(this.viewModelCImpl),
                                ViewModelCImpl.getRecipeSearchSuggestionsInteractor(this.viewModelCImpl));
                    case 30:
                        // ReelPreviewViewModel reads reels through LeafletRepository.
                        return (T) new ReelPreviewViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get());
                    case 31:
                        // ReelsViewModel uses the retained GetReelsInteractor, which carries the
                        // retained lifecycle.
                        return (T) new ReelsViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (GetReelsInteractor) ActivityRetainedCImpl
                                        .getReelsInteractorProvider(this.activityRetainedCImpl).get());
                    case 32:
                        // SearchViewModel gets ten inputs, including a new LocalizedSearchConfig
                        // and a new RefreshDataUseCase, which builds its own separate
                        // LocalizedSearchConfig.
                        return (T) new SearchViewModel(
                                (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get(),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                (SchedulersProvider) SingletonCImpl.appStateProvider(this.singletonCImpl).get(),
                                (SearchRepository) SingletonCImpl.searchRepositoryProvider(this.singletonCImpl).get(),
                                (ListsProvider) SingletonCImpl.searchSettingsProvider(this.singletonCImpl).get(),
                                (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                                new LocalizedSearchConfig(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl))),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl),
                                ViewModelCImpl.favouriteStoresInteractor(this.viewModelCImpl),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
                    case 33:
                        // SetLocationViewModel gets the scoped LocalizationManager plus three new
                        // localization interactors.
                        return (T) new SetLocationViewModel(
                                (LocalizationManager) SingletonCImpl.localizationManagerProvider(this.singletonCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.setNewLocalizationInteractor(this.viewModelCImpl),
                                ViewModelCImpl.removeLocalizationInteractor(this.viewModelCImpl),
                                ViewModelCImpl.localizationReader(this.viewModelCImpl));
                    case 34:
                        // ShareShoppingListViewModel receives the Context along with session,
                        // account and sync objects.
                        return (T) new ShareShoppingListViewModel(
                                (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                                (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                ViewModelCImpl.shoppingListSharingInteractor(this.viewModelCImpl));
                    case 35:
                        // The dashboard view model combines the handle, the Context, the
                        // dispatchers, session, account and shopping list repository.
                        return (T) new ShoppingListDashboardViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (UserSessionManager) SingletonCImpl.userSessionManagerProvider(this.singletonCImpl).get(),
                                (UserAccountRepository) SingletonCImpl.userAccountRepositoryProvider(this.singletonCImpl).get(),
                                (ShoppingListRepository) SingletonCImpl.shoppingListRepositoryProvider(this.singletonCImpl).get());
                    case 36:
                        // The import view model needs only a new sync interactor.
                        return (T) new ShoppingListImportViewModel(
                                ViewModelCImpl.shoppingListSharingInteractor(this.viewModelCImpl));
                    case 37:
                        // SingleCardViewModel shares the scoped LoyaltyCardsRepository with the
                        // other card view models.
                        return (T) new com.tallerio.application.view.loyaltycard.singleCard.SingleCardViewModel(
                                (LoyaltyCardsRepository) SingletonCImpl.loyaltyCardsRepositoryProvider(this.singletonCImpl).get());
                    case 38:
                        // The store map bottom sheet view model fetches its data by uid through a
                        // new interactor.
                        return (T) new StoreMapBottomSheetViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)),
                                ViewModelCImpl.getStoreMapBottomSheetDataByUidInteractor(this.viewModelCImpl));
                    case 39:
                        // StoresListViewModel takes the same favourites inputs as
                        // FavouriteViewModel, plus the dispatchers.
                        return (T) new StoresListViewModel(
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get(),
                                (FavouritesModule) SingletonCImpl.favouritesStoreProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl),
                                ViewModelCImpl.favouriteStoresInteractor(this.viewModelCImpl),
                                (HiddenStoresModule) SingletonCImpl.hiddenStoresStoreProvider(this.singletonCImpl).get());
                    case 40:
                        // StoresMapViewModel mirrors ClosestStoresViewModel but loads all store
                        // locations instead of those in an area.
                        return (T) new StoresMapViewModel(ViewModelCImpl.savedStateHandle(this.viewModelCImpl),
                                (LocalizationRepository) SingletonCImpl.localizationRepositoryProvider(this.singletonCImpl).get(),
                                (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get(),
                                ViewModelCImpl.getAllStoreLocationsInteractor(this.viewModelCImpl),
                                ViewModelCImpl.refreshDataUseCase(this.viewModelCImpl));
                    case 41:
                        // Assisted factory. create() receives the ShoppingListInteractor from the
                        // caller and adds this component's SavedStateHandle, the dispatchers and
                        // the retained GetArticleListInteractor.
                        return (T) new ArticlesBottomSheetViewModel.Factory() {
                            @Override
                            public ArticlesBottomSheetViewModel create(ShoppingListInteractor shoppingListInteractor) {
                                return new ArticlesBottomSheetViewModel(
                                        ViewModelCImpl.savedStateHandle(
                                                SwitchingProvider.viewModelCImpl(SwitchingProvider.this)),
                                        (DispatchersProvider) SingletonCImpl.appDispatchersProvider(
                                                SwitchingProvider.singletonCImpl(SwitchingProvider.this)).get(),
                                        (GetArticleListInteractor) ActivityRetainedCImpl.getArticleListInteractorProvider(
                                                SwitchingProvider.activityRetainedCImpl(SwitchingProvider.this)).get(),
                                        shoppingListInteractor);
                            }
                        };
                    case 42:
                        // Assisted factory. create() takes the Leaflet and the
                        // ShoppingListInteractor from the caller and adds the handle, the retained
                        // AreasInteractor and GetArticleListInteractor, and the dispatchers.
                        return (T) new LeafletPageViewModel.Factory() {
                            @Override
                            public LeafletPageViewModel create(Leaflet leaflet,
                                    ShoppingListInteractor shoppingListInteractor) {
                                return new LeafletPageViewModel(
                                        ViewModelCImpl.savedStateHandle(
                                                SwitchingProvider.viewModelCImpl(SwitchingProvider.this)),
                                        leaflet, shoppingListInteractor,
                                        (AreasInteractor) ActivityRetainedCImpl.areasInteractorProvider(
                                                SwitchingProvider.activityRetainedCImpl(SwitchingProvider.this)).get(),
                                        (GetArticleListInteractor) ActivityRetainedCImpl.getArticleListInteractorProvider(
                                                SwitchingProvider.activityRetainedCImpl(SwitchingProvider.this)).get(),
                                        (DispatchersProvider) SingletonCImpl.appDispatchersProvider(
                                                SwitchingProvider.singletonCImpl(SwitchingProvider.this)).get());
                            }
                        };
                    default:
                        // Ids outside 0 to 42 reach here and throw AssertionError with the id.
                        throw new AssertionError(this.id);
                }
            }
        }

        // View model class names used as lazy map keys; the typed fields keep those classes.
        @IdentifierNameString
        private static final class LazyClassKeyProvider {
            static String allTallerioViewModelKey = "com.tallerio.application.view.tallerio.AllTallerioViewModel";
            static String accountDetailsFragmentViewModelKey = "com.tallerio.application.view.account.AccountDetailsFragmentViewModel";
            static String closestStoresViewModelKey = "com.tallerio.application.view.localization.closests.ClosestStoresViewModel";
            static String qtViewModelKey = "com.tallerio.application.view.loyaltycard.cardList.CardListViewModel";
            static String recipeSearchResultViewModelKey = "com.tallerio.application.view.recipe.search.result.RecipeSearchResultViewModel";
            static String shareShoppingListViewModelKey = "com.tallerio.application.view.shoppinglist.share.ShareShoppingListViewModel";
            static String tallerioFromStoreViewModelKey = "com.tallerio.application.view.stores.TallerioFromStoreViewModel";
            static String searchViewModelKey = "com.tallerio.application.view.search.SearchViewModel";
            static String storesListViewModelKey = "com.tallerio.application.view.stores.StoresListViewModel";
            static String singleCardViewModelKey = "com.tallerio.application.view.loyaltycard.singleCard.SingleCardViewModel";
            static String cardSelectViewModelKey = "com.tallerio.application.view.loyaltycard.cardSelect.CardSelectViewModel";
            static String loyaltyCardsViewModelKey = "com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel";
            /**
             * Each key string must equal its class's binary name. This one names
             * com.cyvodex.ad.RecipesViewModel, matching the unqualified RecipesViewModel type,
             * which resolves to this package.
             */
            static String qm1ViewModelKey = "com.cyvodex.ad.RecipesViewModel";
            static String setLocationViewModelKey = "com.tallerio.application.view.localization.SetLocationViewModel";
            static String mainViewModelKey = "com.tallerio.application.MainViewModel";
            static String calendarViewModelKey = "com.tallerio.application.view.calendar.CalendarViewModel";
            static String recipeListViewModelKey = "com.tallerio.application.view.recipe.list.RecipeListViewModel";
            static String articlesBottomSheetViewModelKey = "com.tallerio.application.view.articles.ArticlesBottomSheetViewModel";
            static String locationBarViewModelKey = "com.tallerio.application.view.localization.LocationBarViewModel";
            static String cookRecipesViewModelKey = "com.tallerio.application.view.recipe.cookrecipes.CookRecipesViewModel";
            static String onboardingFavouriteStoresViewModelKey = "com.tallerio.application.view.onboargind.onboardingFavouriteStores.OnboardingFavouriteStoresViewModel";
            static String imagesActivityViewModelKey = "com.tallerio.application.ImagesActivityViewModel";
            /**
             * Points into this package because LeafletViewModel is used unqualified here.
             */
            static String auViewModelKey = "com.cyvodex.ad.LeafletViewModel";
            static String leafletSectionContainerViewModelKey = "com.tallerio.application.view.tallerio.LeafletSectionContainerViewModel";
            static String tallerioBottomSheetViewModelKey = "com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel";
            static String pageSelectorViewModelKey = "com.tallerio.application.view.pageselector.PageSelectorViewModel";
            static String cooksViewModelKey = "com.tallerio.application.view.recipe.cooks.CooksViewModel";
            static String shoppingListDashboardViewModelKey = "com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardViewModel";
            static String hiddenStoresViewModelKey = "com.tallerio.application.view.hidden.HiddenStoresViewModel";
            static String favouriteViewModelKey = "com.tallerio.application.view.favourites.FavouriteViewModel";
            /**
             * Points into this package for the same reason; AccountDetailsViewModel is used
             * unqualified.
             */
            static String t1ViewModelKey = "com.cyvodex.ad.AccountDetailsViewModel";
            static String tallerioCloseToMeViewModelKey = "com.tallerio.application.view.localization.TallerioCloseToMeViewModel";
            static String recipeDetailsViewModelKey = "com.tallerio.application.view.recipe.details.RecipeDetailsViewModel";
            static String storesMapViewModelKey = "com.tallerio.application.view.localization.storesmap.StoresMapViewModel";
            static String reelsViewModelKey = "com.tallerio.application.view.reels.ReelsViewModel";
            static String menuViewModelKey = "com.tallerio.application.view.menu.MenuViewModel";
            static String recipeSearchViewModelKey = "com.tallerio.application.view.recipe.search.initial.RecipeSearchViewModel";
            static String leafletPageViewModelKey = "com.tallerio.application.view.leaflet.LeafletPageViewModel";
            static String preferenceFragmentViewModelKey = "com.tallerio.application.view.preferences.PreferenceFragmentViewModel";
            static String shoppingListImportViewModelKey = "com.tallerio.application.view.shoppinglist.importer.ShoppingListImportViewModel";
            static String storeMapBottomSheetViewModelKey = "com.tallerio.application.view.localization.storesmap.StoreMapBottomSheetViewModel";
            static String reelPreviewViewModelKey = "com.tallerio.application.view.reels.ReelPreviewViewModel";
            @KeepFieldType
            RecipeDetailsViewModel recipeDetailsViewModel;
            @KeepFieldType
            StoresMapViewModel storesMapViewModel;
            @KeepFieldType
            ReelsViewModel reelsViewModel;
            @KeepFieldType
            MenuViewModel menuViewModel;
            @KeepFieldType
            RecipeSearchViewModel recipeSearchViewModel;
            @KeepFieldType
            LeafletPageViewModel leafletPageViewModel;
            @KeepFieldType
            PreferenceFragmentViewModel preferenceFragmentViewModel;
            @KeepFieldType
            ShoppingListImportViewModel shoppingListImportViewModel;
            @KeepFieldType
            StoreMapBottomSheetViewModel storeMapBottomSheetViewModel;
            @KeepFieldType
            ReelPreviewViewModel reelPreviewViewModel;
            @KeepFieldType
            AllTallerioViewModel allTallerioViewModel;
            @KeepFieldType
            AccountDetailsFragmentViewModel accountDetailsFragmentViewModel;
            @KeepFieldType
            ClosestStoresViewModel closestStoresViewModel;
            @KeepFieldType
            CardListViewModel qtViewModel;
            @KeepFieldType
            RecipeSearchResultViewModel recipeSearchResultViewModel;
            @KeepFieldType
            ShareShoppingListViewModel shareShoppingListViewModel;
            @KeepFieldType
            TallerioFromStoreViewModel tallerioFromStoreViewModel;
            @KeepFieldType
            SearchViewModel searchViewModel;
            @KeepFieldType
            StoresListViewModel storesListViewModel;
            @KeepFieldType
            com.tallerio.application.view.loyaltycard.singleCard.SingleCardViewModel singleCardViewModel;
            @KeepFieldType
            CardSelectViewModel cardSelectViewModel;
            @KeepFieldType
            com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel loyaltyCardsViewModel;
            @KeepFieldType
            RecipesViewModel qm1ViewModel;
            @KeepFieldType
            SetLocationViewModel setLocationViewModel;
            @KeepFieldType
            MainViewModel mainViewModel;
            @KeepFieldType
            CalendarViewModel calendarViewModel;
            @KeepFieldType
            RecipeListViewModel recipeListViewModel;
            @KeepFieldType
            ArticlesBottomSheetViewModel articlesBottomSheetViewModel;
            @KeepFieldType
            LocationBarViewModel locationBarViewModel;
            @KeepFieldType
            CookRecipesViewModel cookRecipesViewModel;
            @KeepFieldType
            OnboardingFavouriteStoresViewModel onboardingFavouriteStoresViewModel;
            @KeepFieldType
            ImagesActivityViewModel imagesActivityViewModel;
            @KeepFieldType
            LeafletViewModel auViewModel;
            @KeepFieldType
            LeafletSectionContainerViewModel leafletSectionContainerViewModel;
            @KeepFieldType
            TallerioBottomSheetViewModel tallerioBottomSheetViewModel;
            @KeepFieldType
            com.tallerio.application.view.pageselector.PageSelectorViewModel pageSelectorViewModel;
            @KeepFieldType
            CooksViewModel cooksViewModel;
            @KeepFieldType
            ShoppingListDashboardViewModel shoppingListDashboardViewModel;
            @KeepFieldType
            HiddenStoresViewModel hiddenStoresViewModel;
            @KeepFieldType
            FavouriteViewModel favouriteViewModel;
            @KeepFieldType
            AccountDetailsViewModel t1ViewModel;
            @KeepFieldType
            TallerioCloseToMeViewModel tallerioCloseToMeViewModel;
        }
    }

    /**
     * Per-activity component. It holds one cached WebUrlCrawler, injects members into
     * MainActivity, ImagesActivity, ImagesActivityBase and ShoppingListActivity, and supplies Hilt
     * with the view-model key set and factory.
     */
    private static final class ActivityCImpl extends MyAppComponents.ActivityC {
        /**
         * Holds the WebUrlCrawler from this component's only SwitchingProvider id. It is scoped
         * per activity and uses the main OkHttpClient.
         */
        private Provider<WebUrlCrawler> screenMetricsProvider;
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * The activity this component was built for; the static accessor activity() returns it.
         */
        private final Activity activity;

        @CanIgnoreReturnValue
        private ImagesActivityBase injectImagesActivityBaseMembers(ImagesActivityBase instance) {
            ImagesActivityMembersInjector.injectLeafletTracker(instance,
                    (LeafletTracker) SingletonCImpl.viewerSettingsProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectLeafletLongUrlTrackerUseCase(instance, pageImageSizeProvider());
            ImagesActivityMembersInjector.injectLeafletPageLongUrlUseCase(instance, leafletPageLongUrlUseCase());
            ImagesActivityMembersInjector.injectShoppingListPrefs(instance, this.singletonCImpl.shoppingListSettings());
            ImagesActivityMembersInjector.injectLeafletRepository(instance,
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectStoresStatisticsRepository(instance,
                    (StoresStatisticsRepository) SingletonCImpl.storesStatisticsRepositoryProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectAppReviewHelper(instance,
                    (AppReviewHelper) SingletonCImpl.activityPromptsProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectSettingsModule(instance,
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
            // A new LeafletDownloadUseCase over the scoped downloader.
            ImagesActivityMembersInjector.injectLeafletDownloadUseCase(instance, offlineDownloadInteractor());
            return instance;
        }

        @CanIgnoreReturnValue
        private MainActivity injectMainActivityMembers(MainActivity instance) {
            MainActivityInjections.injectConsentManager(instance,
                    (ConsentManager) SingletonCImpl.consentManagerProvider(this.singletonCImpl).get());
            MainActivityInjections.injectAppReviewHelper(instance,
                    (AppReviewHelper) SingletonCImpl.activityPromptsProvider(this.singletonCImpl).get());
            // A new NavDataProvider per injection, built from the application Context.
            MainActivityInjections.injectNavDataProvider(instance, mainScreenNavigator());
            MainActivityInjections.injectApplicationNotificationsManager(instance,
                    SingletonCImpl.applicationNotificationsManager(this.singletonCImpl));
            MainActivityInjections.injectAppUpdateManager(instance,
                    (AppUpdateManager) SingletonCImpl.inAppUpdatesProvider(this.singletonCImpl).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private ShoppingListActivity injectShoppingListActivityMembers(ShoppingListActivity instance) {
            ShoppingListActivityMembersInjector.injectShoppingListPrefs(instance,
                    this.singletonCImpl.shoppingListSettings());
            return instance;
        }

        /**
         * The name says interactor, but it returns LeafletDownloadUseCase over the scoped
         * OfflineLeafletDownloader.
         */
        private LeafletDownloadUseCase offlineDownloadInteractor() {
            return new LeafletDownloadUseCase(
                    (OfflineLeafletDownloader) SingletonCImpl.offlineLeafletDownloaderProvider(this.singletonCImpl).get());
        }

        /**
         * The name says image size, but it returns LeafletLongUrlTrackerUseCase over this
         * activity's WebUrlCrawler.
         */
        private LeafletLongUrlTrackerUseCase pageImageSizeProvider() {
            return new LeafletLongUrlTrackerUseCase(this.screenMetricsProvider.get());
        }

        /**
         * Adds the dispatchers to the same WebUrlCrawler.
         */
        private LeafletPageLongUrlUseCase leafletPageLongUrlUseCase() {
            return new LeafletPageLongUrlUseCase(this.screenMetricsProvider.get(),
                    (DispatchersProvider) SingletonCImpl.appDispatchersProvider(this.singletonCImpl).get());
        }

        private NavDataProvider mainScreenNavigator() {
            return new NavDataProvider(
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)));
        }

        static Activity activity(ActivityCImpl activityCImpl) {
            return activityCImpl.activity;
        }

        /**
         * Only one field exists at activity level; DoubleCheck keeps one WebUrlCrawler per
         * activity.
         */
        private void initialize(final Activity activityParam) {
            this.screenMetricsProvider = DoubleCheck.provider(new SwitchingProvider<>(this.singletonCImpl,
                    this.activityRetainedCImpl, this.activityCImpl, 0));
        }

        @CanIgnoreReturnValue
        private ImagesActivity injectImagesActivityMembers(ImagesActivity instance) {
            ImagesActivityMembersInjector.injectLeafletTracker(instance,
                    (LeafletTracker) SingletonCImpl.viewerSettingsProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectLeafletLongUrlTrackerUseCase(instance, pageImageSizeProvider());
            ImagesActivityMembersInjector.injectLeafletPageLongUrlUseCase(instance, leafletPageLongUrlUseCase());
            ImagesActivityMembersInjector.injectShoppingListPrefs(instance, this.singletonCImpl.shoppingListSettings());
            ImagesActivityMembersInjector.injectLeafletRepository(instance,
                    (LeafletRepository) SingletonCImpl.leafletRepositoryProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectStoresStatisticsRepository(instance,
                    (StoresStatisticsRepository) SingletonCImpl.storesStatisticsRepositoryProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectAppReviewHelper(instance,
                    (AppReviewHelper) SingletonCImpl.activityPromptsProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectSettingsModule(instance,
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
            ImagesActivityMembersInjector.injectLeafletDownloadUseCase(instance, offlineDownloadInteractor());
            ImagesActivityInjections.injectKochavaAnalytics(instance,
                    (OfferEventTracker) SingletonCImpl.leafletViewTrackerProvider(this.singletonCImpl).get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl));
        }

        @Override
        public void injectCategoriesActivity(CategoriesActivity categoriesActivity) {
        }

        @Override
        public void injectSingleCardActivity(SingleCardActivity singleCardActivity) {
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(42)
                    .put(LazyClassKeyProvider.t1ViewModelKey, AccountDetailsViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.accountDetailsFragmentViewModelKey, AccountDetailsFragmentViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.allTallerioViewModelKey, AllTallerioViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.articlesBottomSheetViewModelKey, ArticlesBottomSheetModule.ViewModelKeyModule.provideEnabled())
                    .put(LazyClassKeyProvider.calendarViewModelKey, CalendarViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.qtViewModelKey, CardListViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.cardSelectViewModelKey, CardSelectViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.auViewModelKey, LeafletViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.closestStoresViewModelKey, ClosestStoresViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.cookRecipesViewModelKey, CookRecipesViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.cooksViewModelKey, CooksViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.favouriteViewModelKey, FavouriteViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.hiddenStoresViewModelKey, HiddenStoresViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.imagesActivityViewModelKey, ImagesActivityViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.leafletPageViewModelKey, LeafletPageViewModelModule.FeatureFlagModule.isEnabled())
                    .put(LazyClassKeyProvider.leafletSectionContainerViewModelKey, LeafletSectionContainerViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.tallerioBottomSheetViewModelKey, TallerioBottomSheetViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.tallerioCloseToMeViewModelKey, TallerioCloseToMeViewModelModule.CloseToMeFlagModule.provideEnabled())
                    .put(LazyClassKeyProvider.tallerioFromStoreViewModelKey, TallerioFromStoreViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.locationBarViewModelKey, LocationBarViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.loyaltyCardsViewModelKey, LoyaltyCardsViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.mainViewModelKey, MainViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.menuViewModelKey, MenuViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.onboardingFavouriteStoresViewModelKey, OnboardingFavouriteStoresViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.pageSelectorViewModelKey, PageSelectorViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.preferenceFragmentViewModelKey, PreferenceFragmentViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.recipeDetailsViewModelKey, RecipeDetailsViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.qm1ViewModelKey, RecipesViewModelModule.RecipesViewModelFlagsModule.provideEnabled())
                    .put(LazyClassKeyProvider.recipeListViewModelKey, RecipeListViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.recipeSearchResultViewModelKey, RecipeSearchResultViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.recipeSearchViewModelKey, RecipeSearchViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.reelPreviewViewModelKey, ReelPreviewViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.reelsViewModelKey, ReelsViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.searchViewModelKey, SearchViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.setLocationViewModelKey, SetLocationViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.shareShoppingListViewModelKey, ShareShoppingListViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.shoppingListDashboardViewModelKey, ShoppingListDashboardViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.shoppingListImportViewModelKey, ShoppingListImportViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.singleCardViewModelKey, SingleCardViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.storeMapBottomSheetViewModelKey, StoreMapBottomSheetViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.storesListViewModelKey, StoresListViewModelModules.KeyModule.provide())
                    .put(LazyClassKeyProvider.storesMapViewModelKey, StoresMapViewModelModules.KeyModule.provide())
                    .build());
        }

        @Override
        public void injectPreferencesActivity(PreferencesActivity preferencesActivity) {
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
        }

        @Override
        public void injectCalendarActivity(CalendarActivity calendarActivity) {
        }

        @Override
        public void injectImagesActivity(ImagesActivity imagesActivity) {
            injectImagesActivityMembers(imagesActivity);
        }

        @Override
        public void injectTallerioFromCategoryActivity(TallerioFromCategoryActivity tallerioFromCategoryActivity) {
        }

        @Override
        public void injectCardSelectActivity(CardSelectActivity cardSelectActivity) {
        }

        @Override
        public void injectShoppingListDashboardActivity(ShoppingListDashboardActivity shoppingListDashboardActivity) {
        }

        @Override
        public void injectShoppingListImportActivity(ShoppingListImportActivity shoppingListImportActivity) {
        }

        @Override
        public void injectLocationActivity(LocationActivity locationActivity) {
        }

        @Override
        public void injectReelsActivity(ReelsActivity reelsActivity) {
        }

        @Override
        public void injectAccountDetailsActivity(AccountDetailsActivity accountDetailsActivity) {
        }

        @Override
        public void injectImagesActivityBase(ImagesActivityBase imagesActivityBase) {
            injectImagesActivityBaseMembers(imagesActivityBase);
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivityMembers(mainActivity);
        }

        @Override
        public void injectShoppingListActivity(ShoppingListActivity shoppingListActivity) {
            injectShoppingListActivityMembers(shoppingListActivity);
        }

        @Override
        public void injectOnboardingHostActivity(OnboardingHostActivity onboardingHostActivity) {
        }

        @Override
        public void injectRecipeHostActivity(RecipeHostActivity recipeHostActivity) {
        }

        @Override
        public void injectHiddenStoresActivity(HiddenStoresActivity hiddenStoresActivity) {
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(this.singletonCImpl, this.activityRetainedCImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
        }

        private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activityParam;
            initialize(activityParam);
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final ActivityCImpl activityCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                    ActivityCImpl activityCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.activityCImpl = activityCImpl;
                this.id = id;
            }

            @Override
            public T get() {
                if (this.id != 0) {
                    throw new AssertionError(this.id);
                }
                return (T) new WebUrlCrawler(
                        (OkHttpClient) SingletonCImpl.httpClientProvider(this.singletonCImpl).get());
            }
        }

        // View model class names used as lazy map keys; the typed fields keep those classes.
        @IdentifierNameString
        private static final class LazyClassKeyProvider {
            /**
             * A separate copy of the key strings for this component. The strings must stay
             * identical to those in ViewModelCImpl.LazyClassKeyProvider, or the key set and the
             * provider map would disagree on a class.
             */
            static String allTallerioViewModelKey = "com.tallerio.application.view.tallerio.AllTallerioViewModel";
            static String cookRecipesViewModelKey = "com.tallerio.application.view.recipe.cookrecipes.CookRecipesViewModel";
            static String hiddenStoresViewModelKey = "com.tallerio.application.view.hidden.HiddenStoresViewModel";
            static String loyaltyCardsViewModelKey = "com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel";
            static String pageSelectorViewModelKey = "com.tallerio.application.view.pageselector.PageSelectorViewModel";
            static String singleCardViewModelKey = "com.tallerio.application.view.loyaltycard.singleCard.SingleCardViewModel";
            static String storesListViewModelKey = "com.tallerio.application.view.stores.StoresListViewModel";
            static String reelsViewModelKey = "com.tallerio.application.view.reels.ReelsViewModel";
            static String cooksViewModelKey = "com.tallerio.application.view.recipe.cooks.CooksViewModel";
            static String menuViewModelKey = "com.tallerio.application.view.menu.MenuViewModel";
            static String preferenceFragmentViewModelKey = "com.tallerio.application.view.preferences.PreferenceFragmentViewModel";
            static String leafletPageViewModelKey = "com.tallerio.application.view.leaflet.LeafletPageViewModel";
            static String setLocationViewModelKey = "com.tallerio.application.view.localization.SetLocationViewModel";
            static String articlesBottomSheetViewModelKey = "com.tallerio.application.view.articles.ArticlesBottomSheetViewModel";
            static String cardSelectViewModelKey = "com.tallerio.application.view.loyaltycard.cardSelect.CardSelectViewModel";
            static String calendarViewModelKey = "com.tallerio.application.view.calendar.CalendarViewModel";
            static String leafletSectionContainerViewModelKey = "com.tallerio.application.view.tallerio.LeafletSectionContainerViewModel";
            static String shoppingListDashboardViewModelKey = "com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardViewModel";
            static String recipeListViewModelKey = "com.tallerio.application.view.recipe.list.RecipeListViewModel";
            static String imagesActivityViewModelKey = "com.tallerio.application.ImagesActivityViewModel";
            static String shareShoppingListViewModelKey = "com.tallerio.application.view.shoppinglist.share.ShareShoppingListViewModel";
            static String reelPreviewViewModelKey = "com.tallerio.application.view.reels.ReelPreviewViewModel";
            static String onboardingFavouriteStoresViewModelKey = "com.tallerio.application.view.onboargind.onboardingFavouriteStores.OnboardingFavouriteStoresViewModel";
            static String qm1ViewModelKey = "com.cyvodex.ad.RecipesViewModel";
            static String tallerioCloseToMeViewModelKey = "com.tallerio.application.view.localization.TallerioCloseToMeViewModel";
            static String closestStoresViewModelKey = "com.tallerio.application.view.localization.closests.ClosestStoresViewModel";
            static String recipeSearchViewModelKey = "com.tallerio.application.view.recipe.search.initial.RecipeSearchViewModel";
            static String mainViewModelKey = "com.tallerio.application.MainViewModel";
            static String shoppingListImportViewModelKey = "com.tallerio.application.view.shoppinglist.importer.ShoppingListImportViewModel";
            static String t1ViewModelKey = "com.cyvodex.ad.AccountDetailsViewModel";
            static String tallerioFromStoreViewModelKey = "com.tallerio.application.view.stores.TallerioFromStoreViewModel";
            static String storesMapViewModelKey = "com.tallerio.application.view.localization.storesmap.StoresMapViewModel";
            static String qtViewModelKey = "com.tallerio.application.view.loyaltycard.cardList.CardListViewModel";
            static String favouriteViewModelKey = "com.tallerio.application.view.favourites.FavouriteViewModel";
            static String storeMapBottomSheetViewModelKey = "com.tallerio.application.view.localization.storesmap.StoreMapBottomSheetViewModel";
            static String searchViewModelKey = "com.tallerio.application.view.search.SearchViewModel";
            static String recipeDetailsViewModelKey = "com.tallerio.application.view.recipe.details.RecipeDetailsViewModel";
            static String recipeSearchResultViewModelKey = "com.tallerio.application.view.recipe.search.result.RecipeSearchResultViewModel";
            static String auViewModelKey = "com.cyvodex.ad.LeafletViewModel";
            static String tallerioBottomSheetViewModelKey = "com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel";
            static String locationBarViewModelKey = "com.tallerio.application.view.localization.LocationBarViewModel";
            static String accountDetailsFragmentViewModelKey = "com.tallerio.application.view.account.AccountDetailsFragmentViewModel";
            @KeepFieldType
            CardListViewModel qtViewModel;
            @KeepFieldType
            FavouriteViewModel favouriteViewModel;
            @KeepFieldType
            StoreMapBottomSheetViewModel storeMapBottomSheetViewModel;
            @KeepFieldType
            SearchViewModel searchViewModel;
            @KeepFieldType
            RecipeDetailsViewModel recipeDetailsViewModel;
            @KeepFieldType
            RecipeSearchResultViewModel recipeSearchResultViewModel;
            @KeepFieldType
            LeafletViewModel auViewModel;
            @KeepFieldType
            TallerioBottomSheetViewModel tallerioBottomSheetViewModel;
            @KeepFieldType
            LocationBarViewModel locationBarViewModel;
            @KeepFieldType
            AccountDetailsFragmentViewModel accountDetailsFragmentViewModel;
            @KeepFieldType
            AllTallerioViewModel allTallerioViewModel;
            @KeepFieldType
            CookRecipesViewModel cookRecipesViewModel;
            @KeepFieldType
            HiddenStoresViewModel hiddenStoresViewModel;
            @KeepFieldType
            com.tallerio.application.view.loyaltycard.LoyaltyCardViewModel loyaltyCardsViewModel;
            @KeepFieldType
            com.tallerio.application.view.pageselector.PageSelectorViewModel pageSelectorViewModel;
            @KeepFieldType
            com.tallerio.application.view.loyaltycard.singleCard.SingleCardViewModel singleCardViewModel;
            @KeepFieldType
            StoresListViewModel storesListViewModel;
            @KeepFieldType
            ReelsViewModel reelsViewModel;
            @KeepFieldType
            CooksViewModel cooksViewModel;
            @KeepFieldType
            MenuViewModel menuViewModel;
            @KeepFieldType
            PreferenceFragmentViewModel preferenceFragmentViewModel;
            @KeepFieldType
            LeafletPageViewModel leafletPageViewModel;
            @KeepFieldType
            SetLocationViewModel setLocationViewModel;
            @KeepFieldType
            ArticlesBottomSheetViewModel articlesBottomSheetViewModel;
            @KeepFieldType
            CardSelectViewModel cardSelectViewModel;
            @KeepFieldType
            CalendarViewModel calendarViewModel;
            @KeepFieldType
            LeafletSectionContainerViewModel leafletSectionContainerViewModel;
            @KeepFieldType
            ShoppingListDashboardViewModel shoppingListDashboardViewModel;
            @KeepFieldType
            RecipeListViewModel recipeListViewModel;
            @KeepFieldType
            ImagesActivityViewModel imagesActivityViewModel;
            @KeepFieldType
            ShareShoppingListViewModel shareShoppingListViewModel;
            @KeepFieldType
            ReelPreviewViewModel reelPreviewViewModel;
            @KeepFieldType
            OnboardingFavouriteStoresViewModel onboardingFavouriteStoresViewModel;
            @KeepFieldType
            RecipesViewModel qm1ViewModel;
            @KeepFieldType
            TallerioCloseToMeViewModel tallerioCloseToMeViewModel;
            @KeepFieldType
            ClosestStoresViewModel closestStoresViewModel;
            @KeepFieldType
            RecipeSearchViewModel recipeSearchViewModel;
            @KeepFieldType
            MainViewModel mainViewModel;
            @KeepFieldType
            ShoppingListImportViewModel shoppingListImportViewModel;
            @KeepFieldType
            AccountDetailsViewModel t1ViewModel;
            @KeepFieldType
            TallerioFromStoreViewModel tallerioFromStoreViewModel;
            @KeepFieldType
            StoresMapViewModel storesMapViewModel;
        }
    }

    /**
     * Holds only ancestor references; no bindings or injections are declared at view level.
     */
    private static final class ViewCImpl extends MyAppComponents.ViewC {
        private final ViewCImpl viewCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Per-fragment component. It injects six fragment types from singletons, and every other
     * inject method is empty.
     */
    private static final class FragmentCImpl extends MyAppComponents.FragmentC {
        private final FragmentCImpl fragmentCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @CanIgnoreReturnValue
        private LeafletSectionContainerFragment injectLeafletSectionContainerFragmentMembers(
                LeafletSectionContainerFragment instance) {
            LeafletSectionContainerFragmentInjections.injectSettingsModule(instance,
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private PreferencesFragment injectPreferencesFragmentMembers(PreferencesFragment instance) {
            PreferencesFragmentInjections.injectConsentManager(instance,
                    (ConsentManager) SingletonCImpl.consentManagerProvider(this.singletonCImpl).get());
            PreferencesFragmentInjections.injectNotificationsModule(instance,
                    new NotificationHelper((NotificationsRepository) SingletonCImpl.notificationsRepositoryProvider(this.singletonCImpl).get(), SingletonCImpl.resources(this.singletonCImpl), ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(this.singletonCImpl)), SingletonCImpl.notificationManager(this.singletonCImpl)));
            return instance;
        }

        @CanIgnoreReturnValue
        private RecommendationFragment injectRecommendationFragmentMembers(RecommendationFragment instance) {
            RecommendationFragmentInjections.injectSettingsModule(instance,
                    (SettingsModule) SingletonCImpl.appConfigProvider(this.singletonCImpl).get());
            return instance;
        }

        @CanIgnoreReturnValue
        private ShoppingListImportFragment injectShoppingListImportFragmentMembers(ShoppingListImportFragment instance) {
            ShoppingListImportFragmentMembersInjector.injectShoppingListPrefs(instance,
                    this.singletonCImpl.shoppingListSettings());
            return instance;
        }

        @CanIgnoreReturnValue
        private StoreMapBottomSheet injectStoreMapBottomSheetMembers(StoreMapBottomSheet instance) {
            StoreMapBottomSheetInjections.injectSharedPreferences(instance,
                    SingletonCImpl.defaultPreferences(this.singletonCImpl));
            return instance;
        }

        @CanIgnoreReturnValue
        private StoresMapFragment injectStoresMapFragmentMembers(StoresMapFragment instance) {
            StoresMapFragmentInjections.injectSharedPreferences(instance,
                    SingletonCImpl.defaultPreferences(this.singletonCImpl));
            return instance;
        }

        @Override
        public void injectRecipeSearchResultFragment(RecipeSearchResultFragment recipeSearchResultFragment) {
        }

        @Override
        public void injectShoppingListImportFragment(ShoppingListImportFragment shoppingListImportFragment) {
            injectShoppingListImportFragmentMembers(shoppingListImportFragment);
        }

        @Override
        public void injectSearchEntryFragment(SearchEntryFragment searchEntryFragment) {
        }

        @Override
        public void injectRecipeListFragment(RecipeListFragment recipeListFragment) {
        }

        @Override
        public void injectRecipeDetailsFragment(RecipeDetailsFragment recipeDetailsFragment) {
        }

        @Override
        public void injectCalendarFragment(CalendarFragment calendarFragment) {
        }

        @Override
        public void injectStoreMapBottomSheet(StoreMapBottomSheet storeMapBottomSheet) {
            injectStoreMapBottomSheetMembers(storeMapBottomSheet);
        }

        @Override
        public void injectHuaweiWalletFragment(HuaweiWalletFragment huaweiWalletFragment) {
        }

        @Override
        public void injectSearchHintsFragment(SearchHintsFragment searchHintsFragment) {
        }

        @Override
        public void injectMenuBottomSheet(MenuBottomSheet menuBottomSheet) {
        }

        @Override
        public void injectLeafletSectionContainerFragment(LeafletSectionContainerFragment leafletSectionContainerFragment) {
            injectLeafletSectionContainerFragmentMembers(leafletSectionContainerFragment);
        }

        @Override
        public void injectLoyaltyCardsHostFragment(LoyaltyCardsHostFragment loyaltyCardsHostFragment) {
        }

        @Override
        public void injectCategoryListFragment(CategoryListFragment categoryListFragment) {
        }

        @Override
        public void injectSingleCardFragment(SingleCardFragment singleCardFragment) {
        }

        @Override
        public void injectSetLocationFragment(SetLocationFragment setLocationFragment) {
        }

        @Override
        public void injectSearchFiltersFragment(SearchFiltersFragment searchFiltersFragment) {
        }

        @Override
        public void injectPreferencesFragment(PreferencesFragment preferencesFragment) {
            injectPreferencesFragmentMembers(preferencesFragment);
        }

        @Override
        public void injectFavouriteLeafletListFragment(FavouriteLeafletListFragment favouriteLeafletListFragment) {
        }

        @Override
        public void injectArticlesBottomSheet(ArticlesBottomSheet articlesBottomSheet) {
        }

        @Override
        public void injectSearchFinalResultsFragment(SearchFinalResultsFragment searchFinalResultsFragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return this.activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectAccountInvitationFragment(AccountInvitationFragment accountInvitationFragment) {
        }

        @Override
        public void injectRecommendationFragment(RecommendationFragment recommendationFragment) {
            injectRecommendationFragmentMembers(recommendationFragment);
        }

        @Override
        public void injectStoresListFragment(StoresListFragment storesListFragment) {
        }

        @Override
        public void injectReelsPreviewFragment(ReelsPreviewFragment reelsPreviewFragment) {
        }

        @Override
        public void injectStoresMapFragment(StoresMapFragment storesMapFragment) {
            injectStoresMapFragmentMembers(storesMapFragment);
        }

        @Override
        public void injectAllTallerioListFragmentBase(AllTallerioListFragmentBase allTallerioListFragmentBase) {
        }

        @Override
        public void injectRecipeSearchFragment(RecipeSearchFragment recipeSearchFragment) {
        }

        @Override
        public void injectShareShoppingListFragment(ShareShoppingListFragment shareShoppingListFragment) {
        }

        @Override
        public void injectTallerioFromStoreFragment(TallerioFromStoreFragment tallerioFromStoreFragment) {
        }

        @Override
        public void injectClosestStoresFragment(ClosestStoresFragment closestStoresFragment) {
        }

        @Override
        public void injectCategoryTallerioFragment(CategoryTallerioFragment tallerioFromCategoryFragment) {
        }

        @Override
        public void injectHiddenStoresFragment(HiddenStoresFragment hiddenStoresFragment) {
        }

        @Override
        public void injectSearchFragment(SearchFragment searchFragment) {
        }

        @Override
        public void injectLeafletPageFragment(LeafletPageFragment leafletPageFragment) {
        }

        @Override
        public void injectOnboardingFavouriteStoresFragment(OnboardingFavouriteStoresFragment onboardingFavouriteStoresFragment) {
        }

        @Override
        public void injectTallerioCloseToMeFragment(TallerioCloseToMeFragment tallerioCloseToMeFragment) {
        }

        @Override
        public void injectSetLocalizationPromptFragment(SetLocalizationPromptFragment setLocalizationPromptFragment) {
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl,
                    this.fragmentCImpl);
        }

        @Override
        public void injectLocationBarFragment(LocationBarFragment locationBarFragment) {
        }

        @Override
        public void injectTallerioBottomSheet(TallerioBottomSheet tallerioBottomSheet) {
        }

        @Override
        public void injectCooksFragment(CooksFragment cooksFragment) {
        }

        @Override
        public void injectCookRecipesFragment(CookRecipesFragment cookRecipesFragment) {
        }

        @Override
        public void injectCardListFragment(CardListFragment cardListFragment) {
        }

        @Override
        public void injectCalendarListFragment(CalendarListFragment calendarListFragment) {
        }

        @Override
        public void injectAccountDetailsFragment(AccountDetailsFragment accountDetailsFragment) {
        }

        private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Holds references to all four ancestors but declares no bindings or injections.
     */
    private static final class ViewWithFragmentCImpl extends MyAppComponents.ViewWithFragmentC {
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private final FragmentCImpl fragmentCImpl;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * service() must be called before build(), which otherwise throws IllegalStateException.
     */
    private static final class ServiceCBuilder implements MyAppComponents.ServiceC.Builder {
        private Service service;
        private final SingletonCImpl singletonCImpl;

        @Override
        public MyAppComponents.ServiceC build() {
            // Fails with IllegalStateException when service() was never called.
            Preconditions.checkBuilderRequirement(this.service, Service.class);
            return new ServiceCImpl(this.singletonCImpl, this.service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * Both SavedStateHandle and ViewModelLifecycle must be set before build().
     */
    private static final class ViewModelCBuilder implements MyAppComponents.ViewModelC.Builder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public MyAppComponents.ViewModelC build() {
            // Each missing value throws IllegalStateException, starting with the handle.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            // Each build() gives a new ViewModelCImpl with its own SingleCheck factories and the
            // handle passed in.
            return new ViewModelCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.savedStateHandle,
                    this.viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * view() must be set first; build() then creates a ViewCImpl tied to the activity.
     */
    private static final class ViewCBuilder implements MyAppComponents.ViewC.Builder {
        private View view;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @Override
        public MyAppComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.view);
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Like ViewCBuilder, but it also carries the owning fragment component.
     */
    private static final class ViewWithFragmentCBuilder implements MyAppComponents.ViewWithFragmentC.Builder {
        private View view;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private final FragmentCImpl fragmentCImpl;

        @Override
        public MyAppComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(this.view, View.class);
            return new ViewWithFragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl,
                    this.fragmentCImpl, this.view);
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * fragment() must be set first, and a null fragment throws NullPointerException there.
     */
    private static final class FragmentCBuilder implements MyAppComponents.FragmentC.Builder {
        private Fragment fragment;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @Override
        public MyAppComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl,
                    this.fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * activity() must be set first; build() creates a new ActivityCImpl with its own WebUrlCrawler
     * provider.
     */
    private static final class ActivityCBuilder implements MyAppComponents.ActivityC.Builder {
        private Activity activity;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MyAppComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityCImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activity);
        }

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * savedStateHandleHolder() must be set first; each build() yields a retained component with
     * its own five interactors.
     */
    private static final class ActivityRetainedCBuilder implements MyAppComponents.ActivityRetainedC.Builder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final SingletonCImpl singletonCImpl;

        @Override
        public MyAppComponents.ActivityRetainedC build() {
            Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(this.singletonCImpl, this.savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }
}
