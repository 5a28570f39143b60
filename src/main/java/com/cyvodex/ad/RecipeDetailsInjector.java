package com.cyvodex.ad;

import com.tallerio.application.view.recipe.details.RecipeDetailsFragment;

/**
 * Member injection for RecipeDetailsFragment (Hilt's RecipeDetailsFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface RecipeDetailsInjector {
    void injectRecipeDetailsFragment(RecipeDetailsFragment recipeDetailsFragment);
}
