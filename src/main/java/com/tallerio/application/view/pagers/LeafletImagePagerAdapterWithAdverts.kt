/*
 * Supplies a ViewPager with leaflet page views and, when settings enable it, one recommendation
 * page as the last content item. The content count and the position helpers convert between
 * adapter positions, zero-based content positions and one-based page numbers, with -1 marking
 * adverts. A subscription started at construction pushes recommendations into a subject, and the
 * recommendation page subscribes to that subject; d() disposes both subscriptions. Area data
 * arrives through i(), which forces every page to be rebuilt so that each page picks up its
 * matching coordinates and click handling.
 */
package com.tallerio.application.view.pagers

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.common.Size
import com.tallerio.application.common.openUri
import com.tallerio.application.common.viewRelated.LeafletWithBadgeView
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.LeafletSelection
import com.tallerio.application.models.ShoppingListLeaflet
import com.tallerio.application.models.Store
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheet
import com.tallerio.application.view.tallerio.bottomsheet.TallerioBottomSheetViewModel
import com.tallerio.application.view.shoppinglist.leaflet.LeafletSelectionListener
import com.tallerio.application.view.shoppinglist.leaflet.SelectableAreasAdapter
import com.tallerio.application.view.shoppinglist.leaflet.ShoppingListAreaSource
import com.cyvodex.ad.a17
import com.cyvodex.ad.at
import com.cyvodex.ad.b17
import com.cyvodex.ad.b93
import com.cyvodex.ad.bt
import com.cyvodex.ad.c17
import com.cyvodex.ad.ca4
import com.cyvodex.ad.cf5
import com.cyvodex.ad.companion.display.feed.AdSupportedPagerAdapter
import com.cyvodex.ad.du1
import com.cyvodex.ad.j40
import com.cyvodex.ad.k83
import com.cyvodex.ad.oi
import com.cyvodex.ad.qu1
import com.cyvodex.ad.ro3
import com.cyvodex.ad.sn1
import com.cyvodex.ad.un
import com.cyvodex.ad.xd4
import com.cyvodex.ad.y18
import com.cyvodex.ad.z07
import com.cyvodex.ad.zl7

/**
 * Pager adapter showing leaflet pages with adverts between them,
 * clickable page areas and an optional recommendation page at the end.
 */
class LeafletImagePagerAdapterWithAdverts(
    private val activity: AppCompatActivity,
    viewPager: ViewPager,
    zoneName: String,
    lifecycleOwner: xd4,
    contentPageIdentifier: HashMap<String, String>?,
    private val leaflet: Leaflet,
    private val shoppingListRepository: y18,
    private val interactionListener: LeafletSelectionListener<LeafletSelection>,
    settingsModule: SettingsModule
) : AdSupportedPagerAdapter(
    activity,
    viewPager,
    zoneName,
    lifecycleOwner,
    null,
    contentPageIdentifier,
    cf5(),
    null,
    true
), ro3, LeafletWithBadgeView.Listener, qu1 {

    private val recommendationPageInflater = b17(settingsModule, this)
    private val hasRecommendationPage = settingsModule.isRecommendationPageEnabled()

    /**
     * Bridges the construction-time stream and whichever recommendation view exists, so values
     * pushed before the view is created can still reach it through the subject.
     */
    private val recommendationsSubject = j40.A9<a17>()
    private var recommendationDisposable: du1? = null
    /**
     * Replaced wholesale by i() and read by createLeafletPage, so only pages created after an
     * update see the new entries.
     */
    private var areas = mutableListOf<at>()
    private var pendingRefresh = false
    /**
     * Started as soon as the adapter is built and stays active until d() disposes it.
     */
    private var contentDisposable = z07(
        leaflet,
        settingsModule
    ).s()
        .P1(zl7.e())
        .L1({ recommendationsSubject.onNext(it) })

    private fun createRecommendationPage(): View {
        val recommendationView = recommendationPageInflater.a(activity)
        // Drops the subscription of any earlier recommendation view, so only the newest view
        // receives updates.
        recommendationDisposable?.d()
        recommendationDisposable = recommendationsSubject
            .d5(oi.g())
            .P6 { bindRecommendation(it, recommendationView) }
        return recommendationView
    }

    private fun bindRecommendation(recommendation: a17, view: View) {
        if (view is c17) {
            view.setRecommendation(recommendation)
        }
    }

    override fun getContentCount(): Int {
        // For example, 10 pages with adverts at indexes 3 and 7, plus a recommendation page, give
        // 10 + 2 + 1 = 13.
        val recommendationCount = if (hasRecommendationPage) 1 else 0
        return (if (!leaflet.hasAdverts()) {
            leaflet.pageCount()
        } else {
            // The scan runs from 0 through pageCount + 1 inclusive, so advert indexes up to one
            // past the last page are counted.
            leaflet.pageCount() + countAdvertsBefore(leaflet.pageCount() + 1)
        }) + recommendationCount
    }

    override fun createContentItem(viewGroup: ViewGroup, position: Int): View {
        // The recommendation page only ever takes the final content slot; every earlier position
        // is a leaflet page.
        return if (hasRecommendationPage && position == getContentCount() - 1) {
            createRecommendationPage()
        } else {
            createLeafletPage(position)
        }
    }

    private fun createLeafletPage(position: Int): View {
        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ca4.d(layoutInflater, null, false)

        // Tags the view with its position, for example "currentView4", so it can be found in the
        // pager later.
        binding.d.tag = "currentView$position"
        val areaSource = ShoppingListAreaSource(
            shoppingListRepository,
            (leaflet as? ShoppingListLeaflet)?.shoppingListId()
        )
        val url = leaflet.pageImageUrl(position)
        // Matches an area entry to this page by page id; it stays null until i() has supplied
        // matching data.
        val advert = areas.find { it.f() == leaflet.pageId(position) }

        binding.d.setAdapter(SelectableAreasAdapter(areaSource, url, position))
        binding.d.setInteractionListener(interactionListener)
        // The advert is captured at creation time, so a later i() only takes effect once the page
        // is rebuilt.
        binding.d.setOnClickListener { openRedirectUrl(position, advert, this) }
        binding.d.setAreasClickListener(object : bt {
            override fun a(url: String) {
                val adId = leaflet.pageId(position)
                un.g(leaflet, adId, url)
                activity.openUri(Uri.parse(url))
            }
        })
        if (advert != null) {
            binding.d.setAreaCoordinates(advert.e())
        }

        loadImage(position, binding, url)
        return binding.root
    }

    private fun loadImage(position: Int, binding: ca4, url: String) {
        binding.d.setScaleType(ImageView.ScaleType.FIT_CENTER)
        binding.c.setVisibility(View.VISIBLE)
        // Starts the thumbnail request together with the full image and shows the progress view
        // binding.c until the second b93.d callback hides it.
        k83.m(activity).p(url)
            .v0(Int.MIN_VALUE)
            .I1(k83.m(activity).p(leaflet.pageThumbnailUrl(position)))
            .q1(sn1(binding.d, binding.c) {
                // Reveals binding.e's root; clicking binding.e.f reruns loadImage with the same
                // arguments and hides binding.e again.
                binding.e.root.setVisibility(View.VISIBLE)
                binding.e.f.setOnClickListener {
                    loadImage(position, binding, url)
                    binding.e.root.setVisibility(View.GONE)
                }
            })
            .o1(binding.d)
        b93.d(activity,
            Uri.parse(url),
            { size -> applyImageSize(binding, size) },
            { hideImageProgress(binding) }
        )
    }

    // Number of advert pages among pages 0..position; 0 when the leaflet has no adverts.
    private fun countAdvertsBefore(position: Int): Int {
        if (leaflet.hasAdverts()) {
            var count = 0
            for (i in 0..position) {
                if (leaflet.isAdvertPage(i)) {
                    count++
                }
            }
            return count
        } else {
            return 0
        }
    }

    /**
     * Returning POSITION_NONE while pendingRefresh is set makes the ViewPager discard and recreate
     * every page during that one refresh.
     */
    override fun getItemPosition(obj: Any): Int = if (pendingRefresh) {
        POSITION_NONE
    } else {
        super.getItemPosition(obj)
    }

    companion object {
        private fun openRedirectUrl(
            position: Int,
            advert: at?,
            adverts: LeafletImagePagerAdapterWithAdverts
        ) {
            // Pages that have area coordinates take clicks through the area listener, so the
            // page-wide redirect is skipped for them.
            val hasAreas: Boolean = advert != null && !advert.e().isEmpty()
            // The leaflet lookups here take the one-based page number, so position 0 queries page
            // 1.
            if (adverts.leaflet.hasRedirectUrl(position + 1) && !hasAreas) {
                adverts.leaflet.redirectUrl(position + 1)?.let {
                    // An empty redirect string opens nothing and makes no un call.
                    if (it != "") {
                        if (adverts.leaflet.isAdvertPage(position + 1)) {
                            un.V(adverts.leaflet
                                , position + 1,
                                it
                            )
                        } else {
                            un.c0(adverts.leaflet, position + 1, it)
                        }
                        adverts.activity.openUri(Uri.parse(it))
                    }
                }
            }
        }

        private fun applyImageSize(binding: ca4, size: Size) {
            binding.d.setImageSize(size)
        }

        private fun hideImageProgress(binding: ca4) {
            binding.c.setVisibility(View.GONE)
        }
    }

    override fun onLeafletClick(leaflet: Leaflet) {
        un.o1(leaflet)
        ImagesActivityBase.openLeaflet(
            leaflet,
            activity
        )
    }

    /**
     * Disposes both the construction-time stream and the current recommendation subscription; the
     * subject gets no further values afterwards.
     */
    override fun d() {
        contentDisposable.d()
        recommendationDisposable?.d()
    }

    /**
     * An adapter position counts as an advert exactly when it maps to no content position.
     */
    override fun b(position: Int): Boolean = adapterPositionToContentPositionOrAdvert(position) == -1

    override fun e(position: Int): Int = adapterPositionToContentPositionOrAdvert(position)

    override fun i(newAreas: List<at>) {
        areas.clear()
        areas.addAll(newAreas)
        // The flag is only set while notifyDataSetChanged runs, because ViewPager queries
        // getItemPosition synchronously inside that call; clearing it afterwards restores the
        // default for later queries.
        pendingRefresh = true
        notifyDataSetChanged()
        pendingRefresh = false
    }

    override fun g(position: Int): Int {
        val contentPosition = adapterPositionToContentPositionOrAdvert(position)
        // Gives a one-based page number, for example content position 4 becomes 5, or -1 for an
        // advert slot.
        return if (contentPosition != -1) contentPosition + 1 else -1
    }

    /**
     * Takes a one-based page number; without adverts, page 5 maps to content position 4. With
     * adverts, the adverts counted from 0 through the page number are added before converting.
     */
    override fun f(position: Int): Int = if (!leaflet.hasAdverts()) {
        contentPositionToAdapterPosition(position - 1)
    } else {
        contentPositionToAdapterPosition(position + countAdvertsBefore(position) - 1)
    }

    override fun onStoreClick(store: Store) {
        TallerioBottomSheet
            .newInstance(store.usableName, TallerioBottomSheetViewModel.DataSource.STORE)
            .show(activity.supportFragmentManager, "tallerio_bottom_sheet")
    }

    override fun c(position: Int): Int {
        val contentPosition = adapterPositionToContentPositionOrAdvert(position)
        // Returns the page id of the mapped content position, or -1 for an advert slot.
        return if (contentPosition != -1) leaflet.pageId(contentPosition) else -1
    }
}
