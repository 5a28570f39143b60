package com.cyvodex.ad

import com.tallerio.application.modules.SettingsModule
import javax.inject.Inject

/**
 * Reads the recipe quick filters from the remote configuration (a comma-separated list), dropping
 * blank entries; nothing is selected at first.
 */
class RecipeQuickFiltersInteractor @Inject constructor(
    private val settingsModule: SettingsModule,
) {
    fun execute(params: Unit): RecipeQuickFiltersContainer =
        RecipeQuickFiltersContainer(settingsModule.quickFilters.map { it.trim() }.filter { it.isNotEmpty() })
}
