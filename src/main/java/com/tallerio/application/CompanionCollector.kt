/*
 * Collects items added from ad companions and turns each one into a one-time UI event on the view
 * model's event channel. The event chosen depends on where the item came from.
 */
package com.tallerio.application

import com.cyvodex.ad.FlowCollector

internal class CompanionCollector(
    private val model: ImagesActivityViewModel,
) : FlowCollector<AdCompanionManager.ItemFromAddAddedResult> {
    override suspend fun emit(value: AdCompanionManager.ItemFromAddAddedResult) {
        handleCompanion(value)
    }

    suspend fun handleCompanion(addedItem: AdCompanionManager.ItemFromAddAddedResult) {
        when (addedItem.source) {
            // Only items from an interstitial get the event that also moves forward. Every other
            // source gets the plain added-to-list event.
            AdCompanionManager.AdCompanionItemSource.INTERSTITIAL -> {
                // The result of trySend is ignored, so an event the channel refuses is not
                // retried.
                model.mutableUiEvents.trySend(
                    ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingListAndMoveForward(
                        addedItem.shoppingListId,
                    ),
                )
            }
            else -> {
                model.mutableUiEvents.trySend(
                    ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingList(addedItem.shoppingListId),
                )
            }
        }
    }
}
