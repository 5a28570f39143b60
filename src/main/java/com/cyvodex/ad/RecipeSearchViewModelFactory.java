/*
 * Builds RecipeSearchViewModel instances for Dagger from five providers. The providers are stored
 * at construction and read only when get is called, so each get pulls the dependencies and returns
 * a new view model. newInstance holds the actual constructor call and can also be used directly
 * with ready objects.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.interactors.GetRecipeSearchSuggestionsInteractor;
import com.tallerio.application.data.interactors.GetRecommendedCooksInteractor;
import com.tallerio.application.data.interactors.RecipesInteractor;
import com.tallerio.application.view.recipe.search.initial.RecipeSearchViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RecipeSearchViewModelFactory implements Factory<RecipeSearchViewModel> {
    /**
     * Fields hold providers rather than values, so resolution is deferred until get.
     */
    private final Provider<DispatchersProvider> dispatchersProvider;
    private final Provider<GetRecipeSearchSuggestionsInteractor> getRecipeSearchSuggestionsInteractorProvider;
    private final Provider<GetRecommendedCooksInteractor> getRecommendedCooksInteractorProvider;
    private final Provider<RecipeQuickFiltersInteractor> recipeQuickFiltersInteractorProvider;
    private final Provider<RecipesInteractor> recipesInteractorProvider;

    /**
     * Parameter order differs from the field order and matches newInstance and the view model
     * constructor: dispatchers, recipes, quick filters, recommended cooks, then search
     * suggestions.
     */
    public RecipeSearchViewModelFactory(Provider<DispatchersProvider> daggerProvider, Provider<RecipesInteractor> daggerProvider2, Provider<RecipeQuickFiltersInteractor> daggerProvider3, Provider<GetRecommendedCooksInteractor> daggerProvider4, Provider<GetRecipeSearchSuggestionsInteractor> daggerProvider5) {
        this.dispatchersProvider = daggerProvider;
        this.recipesInteractorProvider = daggerProvider2;
        this.recipeQuickFiltersInteractorProvider = daggerProvider3;
        this.getRecommendedCooksInteractorProvider = daggerProvider4;
        this.getRecipeSearchSuggestionsInteractorProvider = daggerProvider5;
    }

    @Override
    public RecipeSearchViewModel get() {
        // Calls every provider once per invocation, in constructor order. Whether the same
        // dependency object comes back each time depends on each provider's own scoping.
        return newInstance(this.dispatchersProvider.get(), this.recipesInteractorProvider.get(), this.recipeQuickFiltersInteractorProvider.get(), this.getRecommendedCooksInteractorProvider.get(), this.getRecipeSearchSuggestionsInteractorProvider.get());
    }

    /**
     * Static creation path that matches the constructor argument for argument.
     */
    public static RecipeSearchViewModelFactory create(Provider<DispatchersProvider> daggerProvider, Provider<RecipesInteractor> daggerProvider2, Provider<RecipeQuickFiltersInteractor> daggerProvider3, Provider<GetRecommendedCooksInteractor> daggerProvider4, Provider<GetRecipeSearchSuggestionsInteractor> daggerProvider5) {
        return new RecipeSearchViewModelFactory(daggerProvider, daggerProvider2, daggerProvider3, daggerProvider4, daggerProvider5);
    }

    /**
     * Passes the arguments straight to the RecipeSearchViewModel constructor in the same order,
     * with no checks, so a null argument reaches the constructor unchanged.
     */
    public static RecipeSearchViewModel newInstance(DispatchersProvider dispatchersProvider, RecipesInteractor recipesInteractor, RecipeQuickFiltersInteractor recipeQuickFiltersInteractor, GetRecommendedCooksInteractor getRecommendedCooksInteractor, GetRecipeSearchSuggestionsInteractor getRecipeSearchSuggestionsInteractor) {
        RecipeSearchViewModel recipeSearchViewModel = new RecipeSearchViewModel(dispatchersProvider, recipesInteractor, recipeQuickFiltersInteractor, getRecommendedCooksInteractor, getRecipeSearchSuggestionsInteractor);
        return recipeSearchViewModel;
    }
}
