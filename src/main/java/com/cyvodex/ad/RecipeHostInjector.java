package com.cyvodex.ad;

import com.tallerio.application.view.recipe.host.RecipeHostActivity;

/**
 * Member injection for RecipeHostActivity (Hilt's RecipeHostActivity_GeneratedInjector), implemented by the activity
 * component.
 */
public interface RecipeHostInjector {
    void injectRecipeHostActivity(RecipeHostActivity recipeHostActivity);
}
