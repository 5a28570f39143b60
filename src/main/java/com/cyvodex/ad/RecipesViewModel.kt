/*
 * Hilt-injected view model whose only work is handing its injected recipes interactor to
 * InteractorRegistry when it is constructed.
 */
package com.cyvodex.ad

import androidx.lifecycle.ViewModel
import com.tallerio.application.data.interactors.RecipesInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecipesViewModel @Inject constructor(
    recipesInteractor: RecipesInteractor
) : ViewModel() {
    init {
        InteractorRegistry.register(recipesInteractor)
    }
}
