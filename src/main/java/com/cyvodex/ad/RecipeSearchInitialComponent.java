package com.cyvodex.ad;

import com.tallerio.application.view.recipe.search.initial.RecipeSearchFragment;

/**
 * Member injection for RecipeSearchFragment (Hilt's RecipeSearchFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface RecipeSearchInitialComponent {
    void injectRecipeSearchFragment(RecipeSearchFragment recipeSearchFragment);
}
