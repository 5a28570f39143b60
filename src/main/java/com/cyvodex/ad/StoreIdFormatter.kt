package com.cyvodex.ad

/**
 * Store id as the store locations carry it: surrounding blanks removed.
 */
object StoreIdFormatter {
    fun format(storeId: String): String = storeId.trim()
}
