/*
 * Feeds a ViewPager2 with leaflet page fragments and answers the position questions of
 * LeafletPagerPositionMapper for a pager that has no advert slots. Page creation and page counting
 * go through one LeafletPageMapper, and both receive the same recommendation flag. This keeps
 * getItemCount() and createFragment() in agreement about whether a recommendation page exists.
 */
package com.cyvodex.ad

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.leaflet.LeafletPageMapper

/**
 * Viewer pages without advert slots: every pager position is a content position.
 */
class LeafletPagesAdapter(
    activity: FragmentActivity,
    settingsModule: SettingsModule,
    private val leaflet: Leaflet
) : FragmentStateAdapter(activity), LeafletPagerPositionMapper {

    /**
     * Built once from the constructor's leaflet. Every position lookup below delegates to it,
     * except those that return the position unchanged or add one to it.
     */
    private val contentHelper = LeafletPageMapper(leaflet)

    /** Same rule as LeafletViewPagerAdapter: the recommendation page ends regular tallerio only. */
    private val recommendationEnabled =
        settingsModule.isRecommendationPageShown && leaflet !is ShoppingListLeaflet && leaflet !is SearchResultsLeaflet

    /**
     * The leaflet id and the recommendation flag are passed on every call, so each created page
     * belongs to this adapter's leaflet.
     */
    override fun createFragment(position: Int): Fragment =
        contentHelper.createPage(position, leaflet.id, recommendationEnabled)

    /**
     * The count depends on the flag fixed at construction, so a later change of the setting does
     * not change it.
     */
    override fun getItemCount(): Int = contentHelper.getPageCount(recommendationEnabled)

    /**
     * No position of this adapter is an advert slot.
     */
    override fun isAdvertPosition(adapterPosition: Int): Boolean = false

    /**
     * Delegates to the helper rather than returning the position itself.
     */
    override fun getContentPositionForAdapter(adapterPosition: Int): Int =
        contentHelper.getLeafletPageAt(adapterPosition)

    /**
     * Returns the position unchanged, since no position here is an advert.
     */
    override fun getContentPositionOrAdvert(position: Int): Int = position

    /**
     * Converts a content position to a pager position through the helper.
     */
    override fun getAdapterPositionForContent(contentPosition: Int): Int =
        contentHelper.toLeafletPosition(contentPosition)

    /**
     * Steps one position ahead with no lookup: for example, 4 gives 5. The result is not compared
     * with getItemCount().
     */
    override fun getNextContentAdapterPosition(adapterPosition: Int): Int = adapterPosition + 1

    /**
     * Delegates to the helper's toPagePosition with the current pager position.
     */
    override fun getPreviousContentAdapterPosition(adapterPosition: Int): Int =
        contentHelper.toPagePosition(adapterPosition)
}
