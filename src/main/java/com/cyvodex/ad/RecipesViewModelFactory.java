package com.cyvodex.ad;

import com.tallerio.application.data.interactors.RecipesInteractor;

/**
 * Each get() call builds a new RecipesViewModel from whatever the interactor provider returns at
 * that moment.
 */
@DaggerGenerated
@FactoryMetadata
@FactoryMarker
public final class RecipesViewModelFactory implements DaggerFactory<RecipesViewModel> {
    private final DaggerProvider<RecipesInteractor> recipesInteractorProvider;

    public RecipesViewModelFactory(DaggerProvider<RecipesInteractor> daggerProvider) {
        this.recipesInteractorProvider = daggerProvider;
    }

    @Override
    public RecipesViewModel get() {
        return newInstance(this.recipesInteractorProvider.get());
    }

    public static RecipesViewModelFactory create(DaggerProvider<RecipesInteractor> daggerProvider) {
        return new RecipesViewModelFactory(daggerProvider);
    }

    /**
     * Static entry point, so code can build the view model from an interactor it already holds,
     * without a provider.
     */
    public static RecipesViewModel newInstance(RecipesInteractor recipesInteractor) {
        return new RecipesViewModel(recipesInteractor);
    }
}
