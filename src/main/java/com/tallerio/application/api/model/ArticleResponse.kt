/*
 * Data model of one article on a page, with prices, discount, packaging, image, categories,
 * validity and coordinates x1, x2, y1, y2; unlike the neighbouring models it has no @Keep or
 * serialized names.
 */
package com.tallerio.application.api.model

data class ArticleResponse(
    val id: String,
    val label: String,
    val brand: String?,
    val crossedPrice: Double?,
    val currentPrice: Double,
    val discount: Double,
    val currency: String,
    val packaging: String,
    val pricePerUnit: Double?,
    val unit: String?,
    val x1: Double,
    val x2: Double,
    val y1: Double,
    val y2: Double,
    val articleImageUrl: String,
    val categories: List<String>,
    val pageNumber: Int,
    val validFrom: String?,
    val validTo: String?
)
