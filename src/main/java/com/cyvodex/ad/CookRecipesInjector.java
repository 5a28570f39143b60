package com.cyvodex.ad;

import com.tallerio.application.view.recipe.cookrecipes.CookRecipesFragment;

/**
 * Member injection for CookRecipesFragment (Hilt's CookRecipesFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface CookRecipesInjector {
    void injectCookRecipesFragment(CookRecipesFragment cookRecipesFragment);
}
