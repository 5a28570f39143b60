package com.cyvodex.ad

/** A shopping list as the leaflet screen offers it for picking: its local id and name. */
data class ShoppingList(
    val id: Long,
    val name: String?
)
