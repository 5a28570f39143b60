package com.cyvodex.ad

/** The divider closing a store's section of a shopping list; every divider is alike. */
class DividerItem : ShoppingItem() {
    override fun equals(other: Any?) = other is DividerItem

    override fun hashCode() = DividerItem::class.hashCode()
}
