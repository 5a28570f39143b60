package com.cyvodex.ad

/** A row of a shopping list: a store header, a product, a divider or the add button. */
abstract class ShoppingItem
