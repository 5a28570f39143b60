package com.cyvodex.ad

import com.tallerio.application.data.interactors.RecipesInteractor

/** Loads the recipes again: every screen observing the interactor gets the new result. */
fun RecipesInteractor.refreshRecipes() {
    execute(Unit)
}

object RecipesRefresh {
    fun refresh(recipesInteractor: RecipesInteractor) = recipesInteractor.refreshRecipes()
}
