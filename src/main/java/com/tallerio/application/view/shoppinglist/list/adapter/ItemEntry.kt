package com.tallerio.application.view.shoppinglist.list.adapter

import com.cyvodex.ad.ShoppingItem

/**
 * As a data class, two entries are equal only when every constructor field matches, x and y
 * included.
 */
data class ItemEntry(
    val id: Long?,
    val thumbnailUrl: String?,
    val name: String?,
    val leafletName: String?,
    val isChecked: Boolean,
    val specialType: SpecialType,
    val x: Int,
    val y: Int,
    val isExpired: Boolean,
    val description : String?
) : ShoppingItem() {

    enum class SpecialType {
        NONE,
        OTHER,
        AD_COMPANION,
        ARTICLE
    }

}
