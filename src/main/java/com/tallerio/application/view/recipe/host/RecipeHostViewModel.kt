/*
 * Hilt-injected view model whose only work is to pass its RecipesInteractor to
 * InteractorInitializer.initialize once, when the instance is created.
 */
package com.tallerio.application.view.recipe.host

import androidx.lifecycle.ViewModel
import com.tallerio.application.data.interactors.RecipesInteractor
import com.cyvodex.ad.InteractorInitializer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecipeHostViewModel @Inject constructor(recipesInteractor: RecipesInteractor) :
    ViewModel()  {

    init {
        InteractorInitializer.initialize(recipesInteractor)
    }
}
