package com.cyvodex.ad;

import com.tallerio.application.view.recipe.list.RecipeListFragment;

/**
 * Member injection for RecipeListFragment (Hilt's RecipeListFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface RecipeListInjector {
    void injectRecipeListFragment(RecipeListFragment recipeListFragment);
}
