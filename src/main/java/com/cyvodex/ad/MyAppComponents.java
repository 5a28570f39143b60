/*
 * Declares MyApp's Hilt component tree as abstract nested classes, one per scope: SingletonC at
 * the root, then ActivityRetainedC, ViewModelC, ActivityC, FragmentC, ViewC, ViewWithFragmentC and
 * ServiceC. Each class extends the Hilt component interface of its scope and GeneratedComponent.
 * It also takes on the entry-point and injector interfaces whose methods that scope must serve.
 * Parents hand out children through builder entry points: SingletonC builds ActivityRetainedC and
 * ServiceC, ActivityRetainedC builds ActivityC, ActivityC builds FragmentC and ViewC, and
 * FragmentC builds ViewWithFragmentC. A child can therefore only be made after its parent exists,
 * and it sees every binding of its ancestors.
 */
package com.cyvodex.ad;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tallerio.application.ImagesActivity;
import com.tallerio.application.ImagesActivityBase;
import com.tallerio.application.MainActivity;
import com.tallerio.application.MyApp;
import com.tallerio.application.modules.messages.MessagingService;
import com.tallerio.application.view.account.AccountDetailsActivity;
import com.tallerio.application.view.account.AccountDetailsFragment;
import com.tallerio.application.view.articles.ArticlesBottomSheet;
import com.tallerio.application.view.calendar.CalendarActivity;
import com.tallerio.application.view.calendar.CalendarFragment;
import com.tallerio.application.view.calendar.CalendarListFragment;
import com.tallerio.application.view.categories.CategoriesActivity;
import com.tallerio.application.view.categories.CategoryListFragment;
import com.tallerio.application.view.categories.TallerioFromCategoryActivity;
import com.tallerio.application.view.categories.CategoryTallerioFragment;
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment;
import com.tallerio.application.view.hidden.HiddenStoresActivity;
import com.tallerio.application.view.hidden.HiddenStoresFragment;
import com.tallerio.application.view.leaflet.LeafletPageFragment;
import com.tallerio.application.view.leaflet.RecommendationFragment;
import com.tallerio.application.view.localization.LocationActivity;
import com.tallerio.application.view.localization.LocationBarFragment;
import com.tallerio.application.view.localization.SetLocalizationPromptFragment;
import com.tallerio.application.view.localization.SetLocationFragment;
import com.tallerio.application.view.localization.TallerioCloseToMeFragment;
import com.tallerio.application.view.localization.closests.ClosestStoresFragment;
import com.tallerio.application.view.localization.storesmap.StoreMapBottomSheet;
import com.tallerio.application.view.localization.storesmap.StoresMapFragment;
import com.tallerio.application.view.loyaltycard.AccountInvitationFragment;
import com.tallerio.application.view.loyaltycard.LoyaltyCardsHostFragment;
import com.tallerio.application.view.loyaltycard.cardList.CardListFragment;
import com.tallerio.application.view.loyaltycard.cardSelect.CardSelectActivity;
import com.tallerio.application.view.loyaltycard.singleCard.SingleCardActivity;
import com.tallerio.application.view.loyaltycard.singleCard.SingleCardFragment;
import com.tallerio.application.view.menu.MenuBottomSheet;
import com.tallerio.application.view.onboargind.OnboardingHostActivity;
import com.tallerio.application.view.onboargind.onboardingFavouriteStores.OnboardingFavouriteStoresFragment;
import com.tallerio.application.view.preferences.PreferencesActivity;
import com.tallerio.application.view.preferences.PreferencesFragment;
import com.tallerio.application.view.recipe.cookrecipes.CookRecipesFragment;
import com.tallerio.application.view.recipe.cooks.CooksFragment;
import com.tallerio.application.view.recipe.details.RecipeDetailsFragment;
import com.tallerio.application.view.recipe.host.RecipeHostActivity;
import com.tallerio.application.view.recipe.list.RecipeListFragment;
import com.tallerio.application.view.recipe.search.initial.RecipeSearchFragment;
import com.tallerio.application.view.recipe.search.result.RecipeSearchResultFragment;
import com.tallerio.application.view.reels.ReelsActivity;
import com.tallerio.application.view.reels.ReelsPreviewFragment;
import com.tallerio.application.view.search.SearchFragment;
import com.tallerio.application.view.search.entryFragment.SearchEntryFragment;
import com.tallerio.application.view.search.filtersFragment.SearchFiltersFragment;
import com.tallerio.application.view.search.finalResultsFragment.SearchFinalResultsFragment;
import com.tallerio.application.view.search.searchHintsFragment.SearchHintsFragment;
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment;
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity;
import com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment;
import com.tallerio.application.view.stores.StoresListFragment;
import com.tallerio.application.view.stores.TallerioFromStoreFragment;
import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;
import com.tallerio.application.view.tallerio.LeafletSectionContainerFragment;
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheet;
import com.tallerio.application.data.repositories.SearchRepository;
import com.tallerio.application.view.tallerio.actions.ThumbnailTrackingUseCase;

import com.tallerio.application.view.stores.StoresListFragment_GeneratedInjector;
import com.tallerio.application.view.stores.TallerioFromStoreFragment_GeneratedInjector;

import com.tallerio.application.database.LeafletDatabaseSchema;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component classes of MyApp's Hilt graph (MyApp_HiltComponents), written by hand: each one
 * names the Hilt entry points its DaggerMyAppComponent implementation serves, and the members
 * injection of the app's entry points installed in it.
 */
public final class MyAppComponents {
    /**
     * The class only holds the nested component types, so nothing ever creates an instance of it.
     */
    private MyAppComponents() {
    }

    /**
     * This is the root component, one per application process, and it lives as long as MyApp.
     * MyAppGeneratedInjector lets it fill MyApp's own injected members. The other Hilt entry
     * points here are the ones Hilt's managers query at the root: the fragment getContext flag,
     * and the builders that start an ActivityRetainedC or a ServiceC.
     */
    public abstract static class SingletonC implements SingletonComponent, GeneratedComponent,
            MyAppGeneratedInjector, RemoteRepositoryComponent, LeafletDatabaseSchema,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        /**
         * These three are provision methods. Code that holds the singleton component, for instance
         * through Hilt's EntryPoints on the application context, can read these objects directly
         * instead of through field injection.
         */
        public abstract ShoppingListPrefs shoppingListSettings();

        /**
         * Whether each call returns the same object depends on how the graph binds the type. The
         * abstract method itself fixes nothing about that.
         */
        public abstract SearchRepository searchRepository();

        public abstract ThumbnailTrackingUseCase thumbnailTrackingUseCase();
    }

    /**
     * This component survives configuration changes of one activity, so objects scoped to it
     * outlive a recreated activity. Through ActivityComponentBuilderEntryPoint, every new
     * ActivityC, including one rebuilt after a rotation, hangs under the same retained parent. The
     * lifecycle entry point exposes the retained lifecycle whose cleared callbacks run when the
     * activity is finished for good.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * The builder is obtained from SingletonC, so an ActivityRetainedC can only exist once the
         * singleton graph is built.
         */
        public interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * The builder is reached from ActivityC through the HiltViewModelFactory creator entry
         * point, but the component sits under ActivityRetainedC. View-model bindings can therefore
         * use retained-scoped objects and never activity-scoped ones.
         */
        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * There is one instance per activity instance, and Hilt builds it again whenever the activity
     * is recreated. It serves the activity injector interfaces listed here and the default
     * view-model factory entry point that tells HiltViewModelFactory which keys it may create. It
     * also carries the builder entry points through which fragments and views of this activity get
     * their own components.
     */
    public abstract static class ActivityC implements ActivityComponent, GeneratedComponent,
            MainActivityComponent,
            AccountActivityComponent, CalendarActivityComponent, CardSelectComponent, HiddenStoresActivity_GeneratedInjector, OnboardingHostActivityInjector, ReelsComponent, SingleCardComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint,
            CategoriesActivityInjector, PreferencesInjector, RecipeHostInjector, ShoppingListActivityInjector,
            LocationActivity_GeneratedInjector, ShoppingListDashboardActivityInjector, ShoppingListImportActivityInjector,
            TallerioFromCategoryActivityInjector {
        public abstract void injectCategoriesActivity(CategoriesActivity categoriesActivity);

        public abstract void injectSingleCardActivity(SingleCardActivity singleCardActivity);

        public abstract void injectPreferencesActivity(PreferencesActivity preferencesActivity);

        public abstract void injectCalendarActivity(CalendarActivity calendarActivity);

        /**
         * This method exists alongside injectImagesActivityBase. Each of the two fills exactly the
         * members of its own parameter type and that type's supertypes.
         */
        public abstract void injectImagesActivity(ImagesActivity imagesActivity);

        public abstract void injectTallerioFromCategoryActivity(TallerioFromCategoryActivity tallerioFromCategoryActivity);

        public abstract void injectCardSelectActivity(CardSelectActivity cardSelectActivity);

        public abstract void injectShoppingListDashboardActivity(ShoppingListDashboardActivity shoppingListDashboardActivity);

        public abstract void injectShoppingListImportActivity(ShoppingListImportActivity shoppingListImportActivity);

        public abstract void injectLocationActivity(LocationActivity locationActivity);

        public abstract void injectReelsActivity(ReelsActivity reelsActivity);

        public abstract void injectAccountDetailsActivity(AccountDetailsActivity accountDetailsActivity);

        public abstract void injectImagesActivityBase(ImagesActivityBase imagesActivityBase);

        public abstract void injectShoppingListActivity(ShoppingListActivity shoppingListActivity);

        public abstract void injectOnboardingHostActivity(OnboardingHostActivity onboardingHostActivity);

        public abstract void injectRecipeHostActivity(RecipeHostActivity recipeHostActivity);

        public abstract void injectHiddenStoresActivity(HiddenStoresActivity hiddenStoresActivity);

        /**
         * The builder is obtained from ActivityRetainedC and is given the Activity instance, which
         * then becomes a binding inside this component.
         */
        public interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * There is one instance per fragment instance, a child of the hosting activity's ActivityC, so
     * fragment bindings can use activity-scoped objects. It serves the fragment injector
     * interfaces listed here and the default view-model factory entry point for fragments. It also
     * holds the builder entry point that views inflated inside a fragment use to get a
     * ViewWithFragmentC.
     */
    public abstract static class FragmentC implements FragmentComponent, GeneratedComponent,
            AccountFragmentComponent, AccountInvitationFragmentComponent, CalendarFragmentComponent, CalendarListFragmentComponent,
            CardListFragmentComponent, ClosestStoresFragmentComponent, LoyaltyCardsHostFragmentComponent, MenuBottomSheetInjector,
            HiddenStoresFragment_GeneratedInjector, OnboardingFavouriteStoresFragmentInjector, PreferencesFragmentInjector, RecipeSearchInitialComponent,
            RecipeSearchResultComponent, ReelsPreviewComponent, SingleCardFragmentInjector, StoreMapBottomSheetComponent,
            StoresMapFragmentComponent, FavouriteLeafletListFragment_GeneratedInjector, StoresListFragment_GeneratedInjector,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            CategoryListFragmentInjector, CategoryTallerioFragmentInjector, CookRecipesInjector, CooksInjector,
            LeafletSectionContainerFragment_GeneratedInjector, RecipeDetailsInjector, RecipeListInjector, TallerioFragmentComponent,
            SetLocalizationPromptFragment_GeneratedInjector, TallerioBottomSheet_GeneratedInjector, TallerioCloseToMeFragment_GeneratedInjector, SetLocationFragment_GeneratedInjector,
            LocationBarFragment_GeneratedInjector,
            ArticlesBottomSheetComponent, LeafletPageFragment_GeneratedInjector, RecommendationFragment_GeneratedInjector, SearchComponent,
            SearchEntryFragmentInjector, SearchFiltersFragmentInjector, SearchFinalResultsFragmentInjector, SearchHintsFragmentInjector,
            TallerioFromStoreFragment_GeneratedInjector, ShoppingListImportFragmentInjector,
            ShareShoppingListFragmentInjector {
        // Each inject method writes the @Inject members of one fragment. Hilt makes the call when
        // the fragment is attached to its context, so those members are unset before onAttach.
        public abstract void injectRecipeSearchResultFragment(RecipeSearchResultFragment recipeSearchResultFragment);

        public abstract void injectShoppingListImportFragment(ShoppingListImportFragment shoppingListImportFragment);

        public abstract void injectSearchEntryFragment(SearchEntryFragment searchEntryFragment);

        public abstract void injectRecipeListFragment(RecipeListFragment recipeListFragment);

        public abstract void injectRecipeDetailsFragment(RecipeDetailsFragment recipeDetailsFragment);

        public abstract void injectCalendarFragment(CalendarFragment calendarFragment);

        public abstract void injectStoreMapBottomSheet(StoreMapBottomSheet storeMapBottomSheet);

        public abstract void injectHuaweiWalletFragment(HuaweiWalletFragment huaweiWalletFragment);

        public abstract void injectSearchHintsFragment(SearchHintsFragment searchHintsFragment);

        public abstract void injectMenuBottomSheet(MenuBottomSheet menuBottomSheet);

        public abstract void injectLeafletSectionContainerFragment(LeafletSectionContainerFragment leafletSectionContainerFragment);

        public abstract void injectLoyaltyCardsHostFragment(LoyaltyCardsHostFragment loyaltyCardsHostFragment);

        public abstract void injectCategoryListFragment(CategoryListFragment categoryListFragment);

        public abstract void injectSingleCardFragment(SingleCardFragment singleCardFragment);

        public abstract void injectSetLocationFragment(SetLocationFragment setLocationFragment);

        public abstract void injectSearchFiltersFragment(SearchFiltersFragment searchFiltersFragment);

        public abstract void injectPreferencesFragment(PreferencesFragment preferencesFragment);

        public abstract void injectFavouriteLeafletListFragment(FavouriteLeafletListFragment favouriteLeafletListFragment);

        public abstract void injectArticlesBottomSheet(ArticlesBottomSheet articlesBottomSheet);

        public abstract void injectSearchFinalResultsFragment(SearchFinalResultsFragment searchFinalResultsFragment);

        public abstract void injectAccountInvitationFragment(AccountInvitationFragment accountInvitationFragment);

        public abstract void injectRecommendationFragment(RecommendationFragment recommendationFragment);

        public abstract void injectStoresListFragment(StoresListFragment storesListFragment);

        public abstract void injectReelsPreviewFragment(ReelsPreviewFragment reelsPreviewFragment);

        public abstract void injectStoresMapFragment(StoresMapFragment storesMapFragment);

        // The parameter is a base type, so a subclass passed here receives only the members
        // declared in this base class and its supertypes.
        public abstract void injectAllTallerioListFragmentBase(AllTallerioListFragmentBase allTallerioListFragmentBase);

        public abstract void injectRecipeSearchFragment(RecipeSearchFragment recipeSearchFragment);

        public abstract void injectShareShoppingListFragment(ShareShoppingListFragment shareShoppingListFragment);

        public abstract void injectTallerioFromStoreFragment(TallerioFromStoreFragment tallerioFromStoreFragment);

        public abstract void injectClosestStoresFragment(ClosestStoresFragment closestStoresFragment);

        public abstract void injectCategoryTallerioFragment(CategoryTallerioFragment tallerioFromCategoryFragment);

        public abstract void injectHiddenStoresFragment(HiddenStoresFragment hiddenStoresFragment);

        public abstract void injectSearchFragment(SearchFragment searchFragment);

        public abstract void injectLeafletPageFragment(LeafletPageFragment leafletPageFragment);

        public abstract void injectOnboardingFavouriteStoresFragment(OnboardingFavouriteStoresFragment onboardingFavouriteStoresFragment);

        public abstract void injectTallerioCloseToMeFragment(TallerioCloseToMeFragment tallerioCloseToMeFragment);

        public abstract void injectSetLocalizationPromptFragment(SetLocalizationPromptFragment setLocalizationPromptFragment);

        public abstract void injectLocationBarFragment(LocationBarFragment locationBarFragment);

        public abstract void injectTallerioBottomSheet(TallerioBottomSheet tallerioBottomSheet);

        public abstract void injectCooksFragment(CooksFragment cooksFragment);

        public abstract void injectCookRecipesFragment(CookRecipesFragment cookRecipesFragment);

        public abstract void injectCardListFragment(CardListFragment cardListFragment);

        public abstract void injectCalendarListFragment(CalendarListFragment calendarListFragment);

        public abstract void injectAccountDetailsFragment(AccountDetailsFragment accountDetailsFragment);

        // The builder is obtained from ActivityC and is given the Fragment instance, which then
        // becomes a binding inside this component.
        public interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * This is the component for views that ask Hilt for injection with only an activity behind
     * them. It declares no inject methods of its own, so it carries only the activity bindings
     * down to such views.
     */
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        /**
         * The builder is reached through ActivityC's ViewComponentBuilderEntryPoint and is given
         * the View instance.
         */
        public interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * It works like ViewC, but for views that live inside a fragment, so fragment bindings are
     * visible to them as well. It also declares no inject methods.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * The builder is reached through FragmentC's builder entry point, so this component can
         * exist only for views whose context carries a fragment.
         */
        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * There is one instance per service instance, a child of SingletonC, built through the root's
     * ServiceComponentBuilderEntryPoint. Activity and fragment bindings are never visible here.
     */
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
            MessagingServiceComponent {
        public abstract void injectMessagingService(MessagingService messagingService);

        /**
         * The builder is given the Service instance, which then becomes a binding of this
         * component.
         */
        public interface Builder extends ServiceComponentBuilder {
        }
    }
}
