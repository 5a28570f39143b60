package com.cyvodex.ad

/**
 * A presenter of one advert inside a feed; it runs while its lifecycle owner is resumed.
 */
interface ChildAdPresenter {
    fun isLifecycleOwnerResumed(): Boolean
}
