/*
 * Rewrites each UiState before passing it downstream, working out the two button visibilities from
 * three raw flags.
 */
package com.tallerio.application

import com.cyvodex.ad.FlowCollector

class UiStateCollector(
    private val collector: FlowCollector<ImagesActivityViewModel.UiState>,
) : FlowCollector<ImagesActivityViewModel.UiState> {
    override suspend fun emit(value: ImagesActivityViewModel.UiState) {
        // The articles button needs the shopping-list flag and the articles-button flag set, with
        // articles on the page hidden. The shopping-list button needs its flag set and the
        // articles-button flag clear. Example: with all three flags true, both buttons are hidden.
        collector.emit(
            value.copy(
                isShowArticlesFabVisible = value.isShoppingListFabVisibleFlag && value.isArticlesButtonVisibleFlag && !value.isArticlesOnPageVisibleFlag,
                isShoppingListFabVisible = value.isShoppingListFabVisibleFlag && !value.isArticlesButtonVisibleFlag,
            ),
        )
    }
}
