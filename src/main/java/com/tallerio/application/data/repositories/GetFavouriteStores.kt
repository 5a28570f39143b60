package com.tallerio.application.data.repositories

import com.tallerio.application.models.Store

fun getFavouriteStores(allStores: List<Store>): List<Store> {
    // A force-shown store is kept even if hidden, not a favourite or without tallerio.
    val favouriteStores: List<Store> = allStores.filter {
        (it.isFavourite && !it.isHidden && it.tallerioList.isNotEmpty()) || it.isForceShowInFavs
    }
    return favouriteStores.sortedWith(
        Comparator { store1, store2 ->
            when {
                // Force-shown stores lead; the rest sort by title.
                store1.isForceShowInFavs && !store2.isForceShowInFavs -> -1
                !store1.isForceShowInFavs && store2.isForceShowInFavs -> 1
                else -> compareValues(store1.title, store2.title)
            }
        }
    )
}
