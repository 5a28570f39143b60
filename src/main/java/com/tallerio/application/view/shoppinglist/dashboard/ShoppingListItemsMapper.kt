/*
 * On the Default dispatcher, creates one ShoppingListItem per count and marks the repository's
 * current list as selected. It then reports the item and done totals to trackStartLocation before
 * returning the items.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import com.cyvodex.ad.ShoppingListCount
import com.cyvodex.ad.ShoppingListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Map [shoppingListCounts] to list of [ShoppingListItem]
 */
internal suspend fun ShoppingListDashboardViewModel.mapShoppingListItems(
    shoppingListCounts: List<ShoppingListCount>
): List<ShoppingListItem> = withContext(Dispatchers.Default) {
    val doneList = ArrayList<ShoppingListItem>()
    var doneCount = 0
    // True only when exactly one list exists, whatever its checked state; with two lists every
    // item gets false.
    val isAllChecked = shoppingListCounts.size == 1
    // Read once before the loop, so every item is compared against the same id.
    val currentListId = shoppingListRepository.currentListId()
    for (shoppingListCount in shoppingListCounts) {
        // itemCount reads checked/total, so 3 checked out of 5 gives "3/5".
        doneList.add(
            ShoppingListItem(
                id = shoppingListCount.id(),
                name = shoppingListCount.name(),
                itemCount = "${shoppingListCount.checked()}/${shoppingListCount.total()}",
                isDone = shoppingListCount.isDone(),
                pOrder = shoppingListCount.sortOrder(),
                isSelected = currentListId == shoppingListCount.id(),
                isAllChecked = isAllChecked
            )
        )

        if (shoppingListCount.isDone()) {
            doneCount++
        }
    }

    // doneList.size equals the input size, so three lists with one done pass 3 and 1.
    trackStartLocation(
        doneList.size,
        doneCount
    )
    doneList
}
