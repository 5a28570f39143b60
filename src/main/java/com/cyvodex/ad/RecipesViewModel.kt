package com.cyvodex.ad

import com.tallerio.application.data.interactors.RecipesInteractor

@Zj0
class RecipesViewModel @or0 constructor(
    recipesInteractor: RecipesInteractor
) : BaseViewModel2() {
    /**
     * The interactor is handed to the registry as soon as the view model is constructed.
     */
    init {
        InteractorRegistry.register(recipesInteractor)
    }
}
