package com.cyvodex.ad.companion.display.feed

import android.view.ViewGroup
import androidx.annotation.Keep

/**
 * This interface represents an adapter that is used in the paginated-list-like views, such as [ViewPager]
 */
@Keep
interface AdContentPagerAdapter<T> : AdContentAdapter {

    /**
     * Called when a new item must be created.
     *
     * @param viewGroup The parent [ViewGroup] that the item will be attached to.
     * @param position The position in the adapter for which the item should be shown.
     * @return Created item.
     */
    @Keep
    fun createContentItem(
        viewGroup: ViewGroup,
        position: Int
    ): T
}
