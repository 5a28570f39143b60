/*
 * Keeps only stores with visible tallerio and sorts them: first-place stores come first, then
 * favourites, then the rest by title.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.models.Store

fun getAllStores(allStores: List<Store>): List<Store> {
    val nonEmptyStores: List<Store> = allStores.filter { it.hasVisibleTallerio() }
    return nonEmptyStores.sortedWith(
        Comparator { store1, store2 ->
            when {
                // The first-place flag outranks favourite status, so a non-favourite first-place
                // store precedes a favourite without the flag.
                store1.isShowStoreAtFirstPlace && !store2.isShowStoreAtFirstPlace -> -1
                !store1.isShowStoreAtFirstPlace && store2.isShowStoreAtFirstPlace -> 1
                store1.isFavourite && !store2.isFavourite -> -1
                !store1.isFavourite && store2.isFavourite -> 1
                else -> compareValues(store1.title, store2.title)
            }
        }
    )
}
