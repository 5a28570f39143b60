package com.tallerio.application

import com.cyvodex.ad.FlowCollector

internal class CompanionCollector(
    private val model: ImagesActivityViewModel,
) : FlowCollector<AdCompanionManager.AddedItemResult> {
    override suspend fun emit(value: AdCompanionManager.AddedItemResult) {
        handleCompanion(value)
    }

    suspend fun handleCompanion(addedItem: AdCompanionManager.AddedItemResult) {
        // Items added from an interstitial ad also move the viewer forward; every other source
        // only shows the added confirmation.
        when (addedItem.adSource) {
            AdCompanionManager.AdCompanionItemSource.INTERSTITIAL -> {
                model.mutableUiEvents.trySend(
                    ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingListAndMoveForward(
                        addedItem.listId,
                    ),
                )
            }
            else -> {
                model.mutableUiEvents.trySend(
                    ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingList(addedItem.listId),
                )
            }
        }
    }
}
