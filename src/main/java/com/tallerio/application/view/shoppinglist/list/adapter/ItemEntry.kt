package com.tallerio.application.view.shoppinglist.list.adapter

import com.cyvodex.ad.ShoppingItem

/**
 * As a data class, two entries are equal only when every constructor field matches, positionX and
 * positionY included.
 */
data class ItemEntry(
    @JvmField val id: Long?,
    @JvmField val thumbnailUrl: String?,
    @JvmField val name: String?,
    @JvmField val leafletName: String?,
    @JvmField val isChecked: Boolean,
    @JvmField val specialType: SpecialType,
    @JvmField val positionX: Int,
    @JvmField val positionY: Int,
    @JvmField val isExpired: Boolean,
    @JvmField val description : String?
) : ShoppingItem() {

    enum class SpecialType {
        NONE,
        OTHER,
        AD_COMPANION,
        ARTICLE
    }

}
