/*
 * A ViewPager2 adapter for leaflet pages that mixes adverts in with the content. The base adapter
 * maps between adapter and content positions, and -1 marks an advert position. LeafletPageMapper
 * builds the pages, counts them and converts content positions into leaflet page positions. The
 * block handler gets a callback that moves the pager forward by one page.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.leaflet.LeafletPageMapper
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.AdSupportedFragmentViewPager2Adapter
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.AdvertPageBlockUserHandlerDefaultImpl
import java.util.HashMap

internal class LeafletViewPagerAdapter(
    private val leaflet: Leaflet,
    settingsModule: SettingsModule,
    context: Context,
    fragmentManager: FragmentManager,
    viewPager2: ViewPager2,
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    targetParameters: HashMap<String, String>,
    callback: AdapterAdLoadingCallback?
) : AdSupportedFragmentViewPager2Adapter(
    context,
    fragmentManager,
    viewPager2,
    zoneName,
    lifecycleOwner,
    null,
    targetParameters,
    TallerioNativeAdFactory(),
    callback,
    AdvertPageBlockUserHandlerDefaultImpl(context) { viewPager2.currentItem = viewPager2.currentItem + 1 },
    true
), LeafletPagerPositionMapper {

    // One mapper built from this leaflet is shared by page creation, the page count and position
    // conversion.
    private val contentHelper: LeafletPageMapper = LeafletPageMapper(leaflet)
    /**
     * Adverts are shown only when the recommendation page setting is on, and never for
     * shopping-list or search-results tallerio.
     */
    private val adsEnabled =
        settingsModule.isRecommendationPageShown && leaflet !is ShoppingListLeaflet && leaflet !is SearchResultsLeaflet

    override fun createContentItem(container: ViewGroup, contentPosition: Int): Fragment {
        return contentHelper.createPage(contentPosition, leaflet.id, adsEnabled)
    }

    // A position counts as an advert only when the base mapping returns the -1 marker for it.
    override fun isAdvertPosition(adapterPosition: Int): Boolean =
        adapterPositionToContentPositionOrAdvert(adapterPosition) == -1

    // The count comes from the mapper and depends on adsEnabled, so it can differ for the same
    // leaflet when adverts are off.
    override fun getContentCount(): Int = contentHelper.getPageCount(adsEnabled)

    // The adapter position is first mapped to a content position and then to the mapper's leaflet
    // page. An advert position returns -1 without asking the mapper.
    override fun getContentPositionForAdapter(adapterPosition: Int): Int {
        val contentPosition = adapterPositionToContentPositionOrAdvert(adapterPosition)
        return if (contentPosition != -1) {
            contentHelper.getLeafletPageAt(contentPosition)
        } else {
            -1
        }
    }

    override fun getContentPositionOrAdvert(position: Int): Int = adapterPositionToContentPositionOrAdvert(position)

    // The mapper turns the content position into a leaflet position, and the base class turns that
    // into an adapter position.
    override fun getAdapterPositionForContent(contentPosition: Int): Int {
        val leafletPagePosition = contentHelper.toLeafletPosition(contentPosition)
        return contentPositionToAdapterPosition(leafletPagePosition)
    }

    // This adds one to the mapped content position, so content position 3 gives 4. An advert
    // position gives -1.
    override fun getNextContentAdapterPosition(adapterPosition: Int): Int {
        val contentPosition = adapterPositionToContentPositionOrAdvert(adapterPosition)
        return if (contentPosition != -1) contentPosition + 1 else -1
    }

    // The adapter position goes through the mapper's toPagePosition, and the result is converted
    // back into an adapter position.
    override fun getPreviousContentAdapterPosition(adapterPosition: Int): Int {
        val leafletPagePosition = contentHelper.toPagePosition(adapterPosition)
        return contentPositionToAdapterPosition(leafletPagePosition)
    }
}
