package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemItem

/**
 * The shopping list entry name of an advert item: its name followed by amount and unit when the
 * advert gives them, e.g. "Milk 2 l".
 */
object AdItemMapper {
    fun map(item: AdItemItem): String =
        listOfNotNull(item.name, item.amount, item.unit)
            .filter { it.isNotBlank() }
            .joinToString(" ") { it.trim() }
}
