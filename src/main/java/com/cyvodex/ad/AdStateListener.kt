package com.cyvodex.ad

/**
 * Told when the adverts placed in a list change, so the list redraws.
 */
interface AdStateListener {
    fun invalidate()
}
