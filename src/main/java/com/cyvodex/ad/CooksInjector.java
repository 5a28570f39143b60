package com.cyvodex.ad;

import com.tallerio.application.view.recipe.cooks.CooksFragment;

/**
 * Member injection for CooksFragment (Hilt's CooksFragment_GeneratedInjector), implemented by the fragment
 * component.
 */
public interface CooksInjector {
    void injectCooksFragment(CooksFragment cooksFragment);
}
