/*
 * Tags a feed index as content, advert or empty. Content and advert positions are equal only to
 * the same kind with the same number. Any two empty positions are equal.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import androidx.recyclerview.widget.RecyclerView

sealed class ItemPosition {
    abstract val position: Int

    class ContentPosition(override val position: Int) : ItemPosition()

    class AdvertPosition(override val position: Int) : ItemPosition()

    /**
     * Defaults to RecyclerView.NO_POSITION, so an empty position carries no usable index unless
     * one is passed.
     */
    class EmptyPosition(override val position: Int = RecyclerView.NO_POSITION) : ItemPosition()

    override fun equals(other: Any?): Boolean {
        when (this) {
            is ContentPosition -> {
                if (other !is ContentPosition || position != other.position) {
                    return false
                }
            }
            is AdvertPosition -> {
                if (other !is AdvertPosition || position != other.position) {
                    return false
                }
            }
            is EmptyPosition -> {
                // The number is ignored, so EmptyPosition(3) equals EmptyPosition().
                return other is EmptyPosition
            }
        }
        return true
    }

    override fun toString() = "${this.javaClass.simpleName}[position = $position]"
}
