package com.cyvodex.ad

/**
 * File name of a leaflet page image without extension, as the image host names them: 3 gives
 * "image03", 12 gives "image12".
 */
object PageNumberFormatter {
    @JvmStatic
    fun formatPageNumber(page: Int): String = if (page > 9) "image$page" else "image0$page"
}
