package com.cyvodex.ad

/** A store and how it is shown, as listed among the most used stores. */
data class StoreUsage(val storeId: String, val visibleName: String)
