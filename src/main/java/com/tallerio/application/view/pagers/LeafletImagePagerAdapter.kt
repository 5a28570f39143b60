/*
 * Supplies a ViewPager with one page per leaflet image, plus any extra pages the leaflet reports
 * and an optional recommendation page as the last slot. Each image page is inflated from
 * LeafletPageBinding, and it is wired with selectable shopping-list areas, redirect and area
 * clicks, and an image load that has a thumbnail and a retry overlay. A RecommendationLoader
 * started at construction pushes results through a Subject, which the recommendation page
 * subscribes to on the main thread. When onAreasChanged brings new areas, every page is rebuilt,
 * and release disposes both subscriptions.
 */
package com.tallerio.application.view.pagers

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.R
import com.tallerio.application.common.Extensions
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
import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView
import com.tallerio.application.view.shoppinglist.leaflet.ShoppingListAreaSource
import com.cyvodex.ad.Analytics
import com.cyvodex.ad.AreasClickListener
import com.cyvodex.ad.BackgroundSchedulers
import com.cyvodex.ad.Disposable
import com.cyvodex.ad.ImageLoadListener
import com.cyvodex.ad.ImageLoader
import com.cyvodex.ad.ImageSizeLoader
import com.cyvodex.ad.LeafletPageBinding
import com.cyvodex.ad.MainSchedulers
import com.cyvodex.ad.PageAreas
import com.cyvodex.ad.PagePositionProvider
import com.cyvodex.ad.Recommendation
import com.cyvodex.ad.RecommendationLoader
import com.cyvodex.ad.RecommendationPageInflater
import com.cyvodex.ad.RecommendationView
import com.cyvodex.ad.Releasable
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.Subject

class LeafletImagePagerAdapter(
    private val leaflet: Leaflet,
    private val activity: AppCompatActivity,
    private val shoppingListRepository: ShoppingListRepository,
    private val interactionListener: LeafletSelectionListener<LeafletSelection>,
    settingsModule: SettingsModule
) : PagerAdapter(), PagePositionProvider, LeafletWithBadgeView.Listener, Releasable {

    //region pages handling
    /**
     * PagerAdapter methods
     * These methods don't have documentation but you can check documentation of the parent.
     */

    override fun getCount(): Int {
        // The recommendation page adds one slot. It sits after all image pages, which is what
        // instantiateItem relies on.
        var count: Int = if (showRecommendationPage) 1 else 0

        if (leaflet.hasExtraPages()) {
            // The extra pages are counted by asking how many come before a position one past the
            // last page. For example, 10 pages with 2 extras and the recommendation page enabled
            // give 1 + 10 + 2 = 13.
            count += leaflet.pageCount() + leaflet.extraPagesBefore(leaflet.pageCount() + 1)
        } else {
            count += leaflet.pageCount()
        }

        return count
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val pageView = obj as View
        // Clears the bitmap before the view is detached, so a destroyed page no longer holds its
        // image.
        pageView.findViewById<SelectableTouchImageView>(R.id.c5)?.setImageBitmap(null)
        container.removeView(pageView)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    private var forceReload = false
    /**
     * POSITION_NONE is only returned while onAreasChanged has set the flag, so that every page
     * gets destroyed and instantiated again.
     */
    override fun getItemPosition(obj: Any) = if (forceReload) POSITION_NONE else super.getItemPosition(obj)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With the recommendation page enabled, only the final adapter position becomes that page.
        // Every other position is an image page.
        val view = if (position == count - 1 && showRecommendationPage) {
            createRecommendationPage(container)
        } else {
            createLeafletPage(container, position)
        }

        return view
    }
    //endregion

    //region current page indexes helpers
    override fun adapterToImagePosition(adapterPosition: Int): Int {
        // Adapter and image positions are identical here, so the recommendation slot is not
        // subtracted.
        return adapterPosition
    }

    override fun imageToLeafletPosition(imagePosition: Int): Int {
        if (leaflet.hasExtraPages()) {
            // Image position 3 with 2 extra pages before it maps to leaflet position 0; without
            // extras it maps to 2.
            return imagePosition - leaflet.extraPagesBefore(imagePosition) - 1
        } else {
            return imagePosition - 1
        }
    }

    override fun leafletToImagePosition(leafletPosition: Int): Int {
        // This adds back the same offset that imageToLeafletPosition subtracts when there are no
        // extra pages, so leaflet position 2 becomes image position 3.
        return leafletPosition + 1
    }

    override fun isExtraPage(position: Int): Boolean {
        // This returns false for every position, even when the leaflet has extra pages.
        return false
    }

    override fun imageToPageNumber(imagePosition: Int): Int {
        // Page numbering is handed to the leaflet. The areas lookup and the area-click analytics
        // both use this value.
        return leaflet.pageNumber(imagePosition)
    }
    //endregion

    //region leaflet page
    private val areas = mutableListOf<PageAreas>()

    private fun createLeafletPage(container: ViewGroup, position: Int): FrameLayout {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: LeafletPageBinding = LeafletPageBinding.inflate(layoutInflater, container, false)

        // Tags the image with its position, so page 3 gets "currentView3".
        binding.image.tag = "currentView$position"

        // Only shopping-list tallerio carry an id; other tallerio pass null.
        val leafletId = if (leaflet is ShoppingListLeaflet) leaflet.leafletId() else null
        val areaSource = ShoppingListAreaSource(shoppingListRepository, leafletId)

        val currentImage = leaflet.imageUrl(position)

        // The areas are read once, when the page is built. Later changes only reach it through the
        // full reload that onAreasChanged forces.
        val areaForPage = areas.firstOrNull { it.pageNumber() == imageToPageNumber(position) }

        binding.image.setAdapter(SelectableAreasAdapter(areaSource, currentImage, position))
        binding.image.setInteractionListener(interactionListener)
        binding.image.setOnClickListener {
            // Redirect lookups use position + 1, so the first image (position 0) checks product 1.
            val product = position + 1
            // A page with at least one area coordinate counts as having ads. On such pages a plain
            // tap never follows the leaflet redirect.
            val hasAds = areaForPage !== null && areaForPage.coordinates().isNotEmpty()
            if (leaflet.hasRedirect(product) && !hasAds) {
                val link = leaflet.redirectUrl(product)

                // A null or empty link is ignored, so the tap does nothing.
                if (link != null && link != "") {
                    if (leaflet.isExternalRedirect(product)) {
                        Analytics.logExternalRedirect(leaflet, product, link)
                    } else {
                        Analytics.logRedirect(leaflet, product, link)
                    }

                    Extensions.openUrl(activity, Uri.parse(link))
                }
            }
        }

        binding.image.setAreasClickListener(object : AreasClickListener {
            override fun onAreaClicked(url: String) {
                // Area clicks log the page number from imageToPageNumber, not position + 1 as the
                // tap handler does.
                val product = imageToPageNumber(position)
                Analytics.logAreaClick(leaflet, product, url)
                Extensions.openUrl(activity, Uri.parse(url))
            }
        })

        // A page with no matching areas gets no coordinates.
        areaForPage?.let { binding.image.setAreaCoordinates(it.coordinates()) }

        container.addView(binding.root)
        loadImage(position, binding, currentImage)

        return binding.root
    }

    private fun loadImage(
        position: Int,
        binding: LeafletPageBinding,
        image: String
    ) {
        // Each attempt, including a retry, resets the scale type and shows the loading indicator
        // again.
        binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.loading.visibility = View.VISIBLE
        // The thumbnail request is passed as the preview while the full image at the given URL
        // loads into the same view.
        ImageLoader.with(activity)
            .load(image)
            .overrideSize(Int.MIN_VALUE)
            .thumbnail(
                ImageLoader.with(activity)
                    .load(leaflet.thumbnailUrl(position))
            )
            .listener(ImageLoadListener(binding.image, binding.loading) {
                // Loading failed: show the overlay with a retry button
                binding.overlay.root.visibility = View.VISIBLE
                // Retry calls this method again with the same arguments, which starts a new image
                // load and a new size load. After that it hides the overlay.
                binding.overlay.retryButton.setOnClickListener {
                    loadImage(position, binding, image)
                    binding.overlay.root.visibility = View.GONE
                }
            })
            .into(binding.image)

        // Loads the image size separately. The first callback hands the size to the view, and the
        // second hides the loading indicator.
        ImageSizeLoader.load(activity, Uri.parse(image), {
            binding.image.setImageSize(it)
        }, {
            binding.loading.visibility = View.GONE
        })
    }
    //endregion

    //region recommendation page
    private val recommendationPageInflater = RecommendationPageInflater(settingsModule, this)
    private fun createRecommendationPage(container: ViewGroup): View {
        val view = recommendationPageInflater.getPage(activity)
        container.addView(view)

        // Each new recommendation page drops the earlier subscription, so only the latest page
        // view receives updates.
        recommendationDisposable?.dispose()
        recommendationDisposable = recommendationSubject
            .observeOn(MainSchedulers.mainThread())
            .subscribe {
                // Recommendations arrive on the main thread because of observeOn. Whether a value
                // emitted before this subscription reaches the page depends on Subject.
                applyRecommendation(it, view)
            }

        return view
    }

    override fun onStoreClicked(store: Store) {
        TallerioBottomSheet.newInstance(store.usableName, TallerioBottomSheetViewModel.DataSource.STORE)
            .show(activity.supportFragmentManager, "tallerio_bottom_sheet")
    }

    override fun onLeafletClicked(leaflet: Leaflet) {
        Analytics.logLeafletOpen(leaflet)
        ImagesActivityBase.openLeaflet(leaflet, activity)
    }

    override fun onAreasChanged(newAreas: List<PageAreas>) {
        areas.clear()
        // Replaces the whole list instead of merging, so areas that are absent from newAreas are
        // dropped.
        areas.addAll(newAreas)
        // `forceReload` makes getItemPosition return POSITION_NONE, so the view pager
        // fully reloads its pages instead of animating the changes.
        forceReload = true
        notifyDataSetChanged()
        // The flag is cleared right after notifyDataSetChanged. Later getItemPosition calls then
        // fall back to the default behaviour.
        forceReload = false
    }

    private val recommendationSubject = Subject.create<Recommendation>()
    private var recommendationDisposable: Disposable? = null

    private fun applyRecommendation(recommendation: Recommendation, recommendationPage: View?) {
        // The view from the inflater is only updated when it is a RecommendationView. Otherwise
        // the recommendation is dropped.
        if (recommendationPage is RecommendationView) {
            recommendationPage.setRecommendation(recommendation)
        }
    }

    private var leafletDisposable: Disposable? = null

    /**
     * Read once at construction. getCount and instantiateItem both use it, so toggling the setting
     * later does not change this adapter.
     */
    private val showRecommendationPage = settingsModule.isRecommendationPageEnabled()

    init {
        // Loading starts as soon as the adapter is created, on a background scheduler, whether or
        // not the recommendation page is ever shown.
        leafletDisposable = RecommendationLoader(leaflet, settingsModule)
            .load()
            .subscribeOn(BackgroundSchedulers.background())
            .subscribe { recommendationSubject.onNext(it) }
    }

    /**
     * Disposes the loader and the page subscription. Any area or image loads already running are
     * not touched here.
     */
    override fun release() {
        leafletDisposable?.dispose()
        recommendationDisposable?.dispose()
    }
    //endregion
}
