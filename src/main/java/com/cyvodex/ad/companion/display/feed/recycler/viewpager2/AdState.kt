package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

/**
 * Where a pager advert stands: waiting or loading, given a page (RESERVED, then PRESENTED once
 * seen), or BLOCKED when it loaded with no page left for it.
 */
internal enum class AdState(private val group: Group?) {
    BEFORE_LOADING(Group.LOADING),
    LOADING(Group.LOADING),
    RESERVED(Group.SETTLED),
    PRESENTED(Group.SETTLED),
    BLOCKED(null);

    enum class Group {
        LOADING,
        SETTLED
    }

    infix fun matches(group: Group): Boolean = this.group == group
}
