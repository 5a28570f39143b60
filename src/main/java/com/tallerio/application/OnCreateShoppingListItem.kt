/*
 * Creates a shopping-list item at the centre of a page bitmap. On success it shows the
 * item-creation UI and recomputes whether the shopping-list button is visible.
 */
package com.tallerio.application

import kotlinx.coroutines.flow.update

suspend fun onCreateShoppingListItem(
    model: ImagesActivityViewModel,
    bitmapWidth: Int,
    bitmapHeight: Int,
    imageUrl: String,
    currentPagerPosition: Int,
    leafletPage: Int,
) {
    // the new item is a square centred on the bitmap
    val width = (bitmapWidth.toFloat() / 2.3f).toInt()
    // Example: for a 1000 by 800 bitmap, width = 434, so x = 500 - 217 = 283 and y = 400 - 217 =
    // 183.
    val x = (bitmapWidth / 2f) - (width / 2f)
    val y = (bitmapHeight / 2f) - (width / 2f)
    val createdItemName =
        model.shoppingListInteractor.createItemAt(
            x,
            y,
            imageUrl,
            currentPagerPosition,
            leafletPage,
            false,
            bitmapWidth,
            bitmapHeight,
        )
    // A null name means no item was made, so no event is sent and the UI state stays the same.
    if (createdItemName != null) {
        model.mutableUiEvents.trySend(
            ImagesActivityViewModel.UiEvent.ShowShoppingListItemCreationUi(
                createdItemName,
            ),
        )
        model.mutableUiState.update {
            // The shopping-list button's visibility is recomputed with false as the first
            // argument, keeping the current articles-button flag.
            it.copy(
                isShoppingListFabVisible =
                    model.shouldShowShoppingListFab(
                        false,
                        it.isShowArticlesFabVisible,
                    ),
            )
        }
    }
}
