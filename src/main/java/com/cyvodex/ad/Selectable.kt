package com.cyvodex.ad

/** A point picked on a leaflet page, in page bitmap pixels, that can be ticked off. */
interface Selectable {
    var x: Int
    var y: Int
    var isDone: Boolean
    fun getSelectionId(): Long
}
