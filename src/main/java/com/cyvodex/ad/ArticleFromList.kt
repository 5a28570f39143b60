/*
 * Holds one listed article's prices, validity, flags and x1..y2 coordinates as immutable values,
 * and builds a text label from its label and optional brand.
 */
package com.cyvodex.ad

data class ArticleFromList(
    val id: String,
    val label: String,
    val brand: String?,
    val crossedPrice: Double?,
    val currentPrice: Double,
    val discount: Double?,
    val currency: String,
    val packaging: String,
    val pricePerUnit: Double?,
    val unit: String?,
    val articleImageUrl: String,
    val isInShoppingList: Boolean,
    val validFrom: String?,
    val validTo: String?,
    val isOutdated: Boolean,
    val x1: Double,
    val x2: Double,
    val y1: Double,
    val y2: Double,
) {
    fun toDisplayLabel(): String =
        StringBuilder().apply {
            append(label)
            // A null or empty brand leaves the label alone, so label "Milk" with brand "Acme"
            // gives "Milk (Acme)" but with brand "" gives "Milk".
            if (brand.isNullOrEmpty().not()) {
                append(" ($brand)")
            }
        }.toString()
}
