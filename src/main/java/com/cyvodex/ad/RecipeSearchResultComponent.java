package com.cyvodex.ad;

import com.tallerio.application.view.recipe.search.result.RecipeSearchResultFragment;

/**
 * Member injection for RecipeSearchResultFragment (Hilt's RecipeSearchResultFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface RecipeSearchResultComponent {
    void injectRecipeSearchResultFragment(RecipeSearchResultFragment recipeSearchResultFragment);
}
