package com.cyvodex.ad

/** The add-a-product button ending a shopping list; every such row is alike. */
class AddButtonItem : ShoppingItem() {
    override fun equals(other: Any?) = other is AddButtonItem

    override fun hashCode() = AddButtonItem::class.hashCode()
}
