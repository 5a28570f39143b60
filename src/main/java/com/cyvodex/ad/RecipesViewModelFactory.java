/*
 * Dagger factory for RecipesViewModel with one dependency. The RecipesInteractor provider is
 * stored at construction and read on each get, which passes its value to newInstance to build a
 * new view model.
 */
package com.cyvodex.ad;

import com.tallerio.application.data.interactors.RecipesInteractor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RecipesViewModelFactory implements Factory<RecipesViewModel> {
    private final Provider<RecipesInteractor> recipesInteractorProvider;

    public RecipesViewModelFactory(Provider<RecipesInteractor> daggerProvider) {
        this.recipesInteractorProvider = daggerProvider;
    }

    @Override
    public RecipesViewModel get() {
        // Makes a new RecipesViewModel on each call; whether the interactor is shared depends on
        // the provider.
        return newInstance(this.recipesInteractorProvider.get());
    }

    public static RecipesViewModelFactory create(Provider<RecipesInteractor> daggerProvider) {
        return new RecipesViewModelFactory(daggerProvider);
    }

    public static RecipesViewModel newInstance(RecipesInteractor recipesInteractor) {
        return new RecipesViewModel(recipesInteractor);
    }
}
