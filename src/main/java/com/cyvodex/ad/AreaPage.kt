package com.cyvodex.ad

/**
 * The clickable areas of one leaflet page.
 */
data class AreaPage(
    val pageNumber: Int,
    val coordinates: List<AreaCoordinate>
)

data class AreaCoordinate(
    val x1: Int,
    val y1: Int,
    val x2: Int,
    val y2: Int,
    val link: String
) {
    /** What a tap on the area opens: its link. */
    val id: String get() = link
}
