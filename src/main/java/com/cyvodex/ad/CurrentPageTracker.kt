package com.cyvodex.ad

/**
 * The pager page the user is on, as the page-change callbacks report it.
 */
class CurrentPageTracker(position: Int) {
    var position: Int = position
        private set

    fun setPage(page: Int) {
        position = page
    }
}
