package com.cyvodex.ad

/** Taps on the link areas of a leaflet page. */
interface AreasClickListener {
    fun onAreaClick(url: String)
}
