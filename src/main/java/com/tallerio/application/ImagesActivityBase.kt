/*
 * Shows a leaflet's pages in a pager and keeps the toolbar, page info, ad area, shopping-list
 * input row and nearby-stores panel in step with the current page. onCreate sets up insets, click
 * listeners and view-model observers, then builds the page adapter, banner and ad area, and jumps
 * to the start page last. Every pager position is turned by LeafletPagerPositionMapper into a
 * content, insert or advert position before it reaches labels, analytics, the leaflet tracker or
 * the save, share and page-selector sheets. The mutable currentPage is set in the page-change
 * callback and read by most methods. View-model events and UI state drive most visibility changes,
 * and the companion builds the intents that open this screen or an external redirect.
 */
package com.tallerio.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.resolveThemeColor
import com.tallerio.application.common.viewRelated.TouchImageView
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.repositories.StoresStatisticsRepository
import com.tallerio.application.models.Leaflet
import com.tallerio.application.models.SearchResultsLeaflet
import com.tallerio.application.models.ShoppingListLeaflet
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.articles.ArticlesBottomSheet
import com.tallerio.application.view.leaflet.LeafletPageFragment
import com.tallerio.application.view.leaflet.RecommendationFragment
import com.tallerio.application.view.tallerio.actions.LeafletPageLongUrlUseCase
import com.tallerio.application.view.pageselector.PageSelectorBottomSheet
import com.tallerio.application.view.pageselector.model.PageSelector
import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.SnackbarUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.cyvodex.ad.AppReviewHelper
import androidx.core.view.ViewCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvodex.ad.ShoppingListPrefs
import android.util.Size
import androidx.core.view.WindowCompat
import com.cyvodex.ad.ShoppingList
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.TallerioModule
import com.cyvodex.ad.MzAppRedirect
import com.cyvodex.ad.LeafletTracker
import com.google.common.base.Strings
import com.cyvodex.ad.LeafletPagesAdapter
import com.cyvodex.ad.LeafletDownloadUseCase
import com.cyvodex.ad.LeafletViewPagerAdapter
import androidx.core.graphics.drawable.DrawableCompat
import com.cyvodex.ad.LeafletPagerPositionMapper
import androidx.appcompat.widget.PopupMenu
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.tallerio.application.view.tallerio.share.ShareLeafletFragment
import com.cyvodex.ad.BottomInputRowOwner
import com.cyvodex.ad.LeafletLongUrlTrackerUseCase
import com.cyvodex.ad.ActivityImagesBinding
import com.cyvodex.ad.ShoppingListSpinnerAdapter
import javax.inject.Inject
import androidx.core.view.WindowInsetsCompat
import com.tallerio.application.view.tallerio.save.SaveLeafletFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/**
 * Podstawowa Activity z obrazami
 */
@AndroidEntryPoint
abstract class ImagesActivityBase : BaseActivity(), BottomInputRowOwner, SaveLeafletFragment.OnSaveLeafletListener, ApiDependentAdBannerMethods.AdLoadListener {
    /**
     * Assigned only in setupDisplayAd when display ads are supported; it stays null on the
     * plain-banner path.
     */
    private var adPresenter: DisplayAdPresenter? = null

    /**
     * Hilt fills the injected fields during super.onCreate, so nothing may read them before that
     * call.
     */
    @Inject
    lateinit var leafletTracker: LeafletTracker

    /**
     * Used once per fresh creation in onCreate; its subscription is kept in subscriptions so
     * onDestroy can dispose it.
     */
    @Inject
    lateinit var leafletLongUrlTrackerUseCase: LeafletLongUrlTrackerUseCase

    /**
     * Called from trackLeafletPage each time the toolbar title is refreshed.
     */
    @Inject
    lateinit var leafletPageLongUrlUseCase: LeafletPageLongUrlUseCase

    /**
     * Gives the fallback list id when a saved-item snackbar action has no explicit list id.
     */
    @Inject
    lateinit var shoppingListPrefs: ShoppingListPrefs

    @Inject
    lateinit var leafletRepository: LeafletRepository

    @Inject
    lateinit var storesStatisticsRepository: StoresStatisticsRepository

    /**
     * Checked only on the final back press, the one that reaches super.onBackPressed.
     */
    @Inject
    lateinit var appReviewHelper: AppReviewHelper

    @Inject
    lateinit var settingsModule: SettingsModule

    /**
     * Its download state is observed in registerObservers, and the use case is released in
     * onDestroy before super.
     */
    @Inject
    lateinit var leafletDownloadUseCase: LeafletDownloadUseCase

    /**
     * Assigned only when onCreate finds data loaded; otherwise the activity finishes with it still
     * uninitialised.
     */
    lateinit var binding: ActivityImagesBinding
    /**
     * Raw position of the current pager item. initPager resets it to 0, and onPageSelected updates
     * it. Every mapping call in this class receives this value, not a content page number.
     */
    var currentPage: Int = 0
    /**
     * The code here casts it to LeafletPagerPositionMapper many times, so whichever adapter
     * initPager assigns must implement that interface or those calls throw ClassCastException.
     */
    lateinit var adapter: FragmentStateAdapter

    /**
     * Holds the long-URL visit subscription until onDestroy disposes all of them.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Comes from viewModels(), so it outlives configuration changes and keeps the leaflet and UI
     * state across recreation.
     */
    protected val viewModel: ImagesActivityViewModel by viewModels()

    /**
     * Created on first use in onCreate with the activity as context; SetupShoppingList events
     * refill it.
     */
    private val spinnerAdapter: ShoppingListSpinnerAdapter by lazy { ShoppingListSpinnerAdapter(this) }

    /**
     * Created on first access, when onCreate adds it to the ad container. The same instance is
     * then loaded, paused, resumed and destroyed through AdBannerManager.
     */
    protected val bannerView: View by lazy { AdBannerManager.createBannerView(this) }

    /**
     * Lazy, so the theme color is resolved on the first updateToolbarTitle call and not while the
     * activity is being constructed.
     */
    private val primaryColorSpan: CharacterStyle by lazy {
        ForegroundColorSpan(
            resolveThemeColor(com.google.android.material.R.attr.colorPrimary, TypedValue(), true)
        )
    }

    /**
     * The true flag makes the 14 a dip size. This single instance is applied to each new title
     * SpannableString.
     */
    private val sizeSpan = AbsoluteSizeSpan(14, true)

    private val secondaryColorSpan: CharacterStyle by lazy {
        ForegroundColorSpan(
            resolveThemeColor(android.R.attr.textColorSecondary, TypedValue(), true)
        )
    }

    /**
     * Pattern "d.MM" prints the day without padding and the month with two digits; for example,
     * the fifth of March becomes "5.03".
     */
    private val dateFormatter = DateTimeFormat.forPattern("d.MM")
    /**
     * Bound to the main looper so that the delayed focus request in ShowShoppingListItemCreationUi
     * runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The same view that onCreate adds bannerView to; initBanner hides it and onAdLoaded shows it.
     */
    private val adContainerView: ViewGroup
        get() = binding.b.c

    /**
     * Read through the view model on each access, so all methods see the leaflet held by
     * viewModel.
     */
    val leaflet: Leaflet
        get() = viewModel.leaflet

    /**
     * Inicjalizuje ImagesActivity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: it restores state and performs Hilt injection, which every later step
        // depends on.
        super.onCreate(savedInstanceState)

        // Without loaded tallerio (a restored process) the activity finishes before the binding
        // or adapter is created.
        val isLoaded = TallerioModule.instance.tallerio.isNotEmpty()
        if (isLoaded) {

            // Inflated only on the loaded path, so every later use of binding assumes this branch
            // ran.
            binding = ActivityImagesBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Set up before content listeners so that the first inset pass already pads the top
            // views and positions the bottom input row.
            setupWindowInsets()

            spinnerAdapter.setDropDownViewResource(R.layout.I)

            // bannerView is attached to the ad container once here; setupDisplayAd and initBanner
            // only change its visibility or load it.
            binding.b.c.addView(bannerView)
            // Keeps two pages on each side of the current item alive, which lets
            // getCurrentImageSize find a neighbouring page's view by tag.
            binding.m.offscreenPageLimit = 2
            binding.i.i.setAdapter(spinnerAdapter)
            // The chosen row is cast to ShoppingList, so the spinner adapter must hold only
            // ShoppingList items.
            binding.i.i.setOnItemClickListener { parent, _, position, _ ->
                viewModel.selectShoppingList(parent.adapter.getItem(position) as ShoppingList)
            }
            // Both backgrounds get an elevation overlay for 24 dp, which tints them in dark themes
            // to match that elevation.
            binding.i.h.background = MaterialShapeDrawable.createWithElevationOverlay(this, 24f)
            binding.i.e.background = MaterialShapeDrawable.createWithElevationOverlay(this, 24f)

            setupClickListeners()
            // LiveData delivers to these observers only once the activity is at least started, so
            // initPager has assigned adapter before handleViewState or applyToolbarMode casts it.
            registerObservers()

            // A non-null bundle means recreation, so the long-URL visit and the opened event are
            // counted once per opening and not again on rotation.
            if (savedInstanceState == null) {
                subscriptions.add(
                    leafletLongUrlTrackerUseCase
                        .visitLongUrl(leaflet)
                        .subscribe()
                )
                leafletTracker.recordLeafletOpened()
            }

            // The order matters: initPager assigns adapter, and restoreStartPage runs last because
            // it maps intent positions through that adapter.
            initPager()
            initBanner()
            setupAd()
            restoreStartPage()
        } else {
            finish()
        }
    }

    /**
     * Ukrywa panel pobliskich sklepów
     */
    fun hideNearbyStores() {
        // Both this method and the nearby-stores click look the host up by the same id, so they
        // drive the same NavController.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.m7) as NavHostFragment
        val navController = navHostFragment.navController
        // The inclusive flag also pops the panel's start destination, leaving its back stack empty
        // before the container is hidden.
        navController.popBackStack(R.id.X1, true)
        binding.q.visibility = View.GONE
        // Undoes the updateShoppingListFab(true) call made when the panel was opened.
        viewModel.updateShoppingListFab(false)
    }

    /**
     * Back inside the nearby stores panel: its first screen (X1) closes the panel, deeper screens go
     * back one step in the panel's own graph.
     */
    fun navigateBack() {
        val navController = (supportFragmentManager.findFragmentById(R.id.m7) as NavHostFragment).navController
        if (navController.currentDestination?.id == R.id.X1) hideNearbyStores() else navController.popBackStack()
    }

    /**
     * Obsluga reklamy
     */
    protected open fun setupAd() {
        // With a non-empty link, a redirect promo replaces both ad views; only closing it leads to
        // setupDisplayAd.
        if (leaflet.mzAppLeafletLink?.isNotEmpty() == true) {
            binding.b.b.visibility = View.GONE
            binding.b.c.visibility = View.GONE
            val v =
                View.inflate(this, R.layout.z1, binding.b.d)
            val title = v.findViewById<TextView>(R.id.i1)
            title.text = settingsModule.getRateAppTitle()
            v.findViewById<View>(R.id.P6).setOnClickListener {
                MzAppRedirect.openLeaflet(
                    this@ImagesActivityBase,
                    leaflet,
                    "Moje Zakupy redirect - bottom"
                )
            }
            v.findViewById<View>(R.id.Q6).setOnClickListener {
                AppAnalytics.trackMzBannerClosed(leaflet)
                // Pins the container's minimum height to its current height before removing the
                // promo, so the ad area keeps its size while the replacement ad loads.
                // applyBottomInsets also reads this height.
                val currentHeight = binding.b.d.height
                binding.b.d.minimumHeight = currentHeight
                binding.b.d.removeView(v)
                setupDisplayAd()
            }
        } else {
            setupDisplayAd()
        }
    }

    /**
     * Init pager
     */
    protected open fun initPager() {
        // The page index restarts at 0 whenever a new adapter is built.
        currentPage = 0
        // LeafletViewPagerAdapter is used only when ad companion pages are supported and the
        // leaflet allows ad inserts; in every other case the plain LeafletPagesAdapter is used.
        adapter =
            if (SettingsModule.getInstance().isAdCompanionSupported() && !leaflet.isNotShowAdInserts) {
                // Same targeting keys as in setupDisplayAd. "storeid" is added only when the store id
                // is non-null.
                val map = HashMap<String, String>().apply {
                    put("storeName", Strings.nullToEmpty(leaflet.store.visibleName))
                    put("leafletId", leaflet.id)
                    put("leafletTitle", Strings.nullToEmpty(leaflet.additionalInfo1))
                    put("leafletValidFrom", leaflet.dateFromText)
                    put("leafletValidTo", leaflet.dateToText)
                    val storeId = leaflet.store.storeId
                    if (storeId != null) {
                        put("storeid", Strings.nullToEmpty(storeId))
                    }
                }
                LeafletViewPagerAdapter(
                    leaflet,
                    settingsModule,
                    this,
                    supportFragmentManager,
                    binding.m,
                    getString(R.string.r),
                    this,
                    map,
                    null,
                )
            } else {
                LeafletPagesAdapter(this, settingsModule, leaflet)
            }
        binding.m.adapter = adapter
        // Runs after the adapter is assigned, because updatePageInfo casts adapter to
        // LeafletPagerPositionMapper.
        updatePageInfo()
    }

    /**
     * Shows the display ad when supported, otherwise the plain banner
     */
    private fun setupDisplayAd() {
        // The targeting map built next matches the one in initPager key for key, so both ad paths
        // receive the same values.
        if (SettingsModule.getInstance().isDisplayAdSupported()) {
            val map = HashMap<String, String>().apply {
                put("storeName", Strings.nullToEmpty(leaflet.store.visibleName))
                put("leafletId", leaflet.id)
                put("leafletTitle", Strings.nullToEmpty(leaflet.additionalInfo1))
                put("leafletValidFrom", leaflet.dateFromText)
                put("leafletValidTo", leaflet.dateToText)
                val storeId = leaflet.store.storeId
                if (storeId != null) {
                    put("storeid", Strings.nullToEmpty(storeId))
                }
            }
            // Shows the display-ad view and hides the banner container that initBanner and
            // onAdLoaded otherwise control.
            binding.b.b.visibility = View.VISIBLE
            binding.b.c.visibility = View.GONE
            val container = findViewById<View>(R.id.I2) as DisplayAdContainer
            adPresenter = DisplayAdPresenter(getString(R.string.q), container, this, map)
        } else {
            binding.b.b.visibility = View.GONE
            // Without display-ad support the plain banner is loaded instead, and the container
            // appears once onAdLoaded fires.
            AdBannerManager.loadBanner(bannerView, true)
        }
    }

    /**
     * Show save to shopping list snack bar
     */
    private fun showItemSavedSnackBar(shoppingListId: Long? = null) {
        // The action opens the list given by the event, or the active list from shoppingListPrefs
        // when no id is given.
        SnackbarUtils.show(binding.m, R.string.yb)
            .setAction(R.string.zb) {
                AppAnalytics.trackShoppingListChosenFromToast()
                ShoppingListActivity.start(this, shoppingListId ?: shoppingListPrefs.activeListId, false)
            }
            .show()
    }

    private fun updatePageInfo() {
        // Insert detection and page descriptions use the position from
        // getNextContentAdapterPosition(), not the raw pager position.
        val currentPosition = (adapter as LeafletPagerPositionMapper).getNextContentAdapterPosition(currentPage)

        if (leaflet.hasInsertAt(currentPosition)) {
            binding.p.visibility = View.VISIBLE
            binding.p.text = leaflet.getPageDescription(currentPosition)
        } else {
            binding.p.visibility = View.GONE
            // The page description wins when non-empty. Otherwise the store's visible name is
            // used, which must then be non-null, or the !! throws.
            val storeName = if (!TextUtils.isEmpty(leaflet.getPageDescription(currentPosition))) {
                leaflet.getPageDescription(currentPosition)!!
            } else {
                leaflet.store.visibleName!!
            }
            binding.d.text = storeName
            binding.d.visibility = View.VISIBLE
        }

        // An empty date range hides the label rather than leaving a blank line.
        val dateText = leaflet.formatDateRange(dateFormatter)
        binding.n.text = dateText
        if (TextUtils.isEmpty(dateText)) {
            binding.n.visibility = View.GONE
        } else {
            binding.n.visibility = View.VISIBLE
        }

        if (adapter is LeafletViewPagerAdapter) {
            val pagerAdapter = adapter as LeafletPagerPositionMapper
            // getContentPositionOrAdvert() plus one is the 1-based position checked for an insert.
            // This block runs after the date visibility above and overrides it: insert pages lose
            // the dates, and ad pages lose both the store name and the dates.
            val adapterPosition = pagerAdapter.getContentPositionOrAdvert(currentPage) + 1
            val isAdvertisement = pagerAdapter.isAdvertPosition(currentPage)
            if (leaflet.hasInsertAt(adapterPosition)) {
                binding.n.visibility = View.GONE
            } else if (isAdvertisement) {
                binding.d.visibility = View.GONE
                binding.n.visibility = View.GONE
            }
        }
    }

    private fun restoreStartPage() {
        if (leaflet is ShoppingListLeaflet) {
            // Shopping list and search result tallerio carry their own start page and ignore the
            // intent extras. Their titles may wrap to two lines.
            binding.m.currentItem = (leaflet as ShoppingListLeaflet).initialPage
            binding.d.maxLines = 2
        } else if (leaflet is SearchResultsLeaflet) {
            binding.m.currentItem = (leaflet as SearchResultsLeaflet).startingPoz
            binding.d.maxLines = 2
        } else {
            // Both extras come from openLeafletPage. A missing page extra reads as -1, so
            // openLeaflet and openReadOnly leave the pager on item 0.
            val showInsertPage = intent.getBooleanExtra(IS_INSERT_PAGE_KEY, false)
            val position = intent.getIntExtra("leaflet_page", -1)
            // Only ordinary leaflets report the store to the view model; shopping-list and search
            // leaflets skip this.
            viewModel.onNormalLeafletOpened(leaflet.storeId, leaflet.store.visibleName)

            // Insert pages are mapped with getPreviousContentAdapterPosition(). Regular pages are
            // mapped with getAdapterPositionForContent(), the same mapping the page selector result
            // uses.
            if (showInsertPage && position >= 0) {
                val pagerAdapter = adapter as LeafletPagerPositionMapper

                binding.m.currentItem = pagerAdapter.getPreviousContentAdapterPosition(position)
            } else {
                if (position >= 0) {
                    binding.m.currentItem =
                        (adapter as LeafletPagerPositionMapper).getAdapterPositionForContent(
                            position
                        )
                }
            }
        }
    }

    private fun setupWindowInsets() {
        // Edge-to-edge drawing: the decor no longer pads for system bars, so the two inset
        // listeners below apply the padding and margin themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.h, ::applyTopInsets)
        ViewCompat.setOnApplyWindowInsetsListener(binding.u, ::applyBottomInsets)
        // The status bar takes the window background color because content now draws behind it.
        window.statusBarColor =
            resolveThemeColor(android.R.attr.windowBackground, TypedValue(), true)
    }

    /**
     * Nakłada insety pasków systemowych na [v] jako padding
     */
    private fun applyTopInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Left, top and right come from the system bars while the view's own bottom padding is
        // kept. The insets are returned unconsumed, so child views still receive them.
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
        return insets
    }

    /**
     * Podnosi [v] nad klawiaturę, odejmując wysokość reklamy i dolnego paska systemowego
     */
    private fun applyBottomInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val adHeight = binding.b.d.height
        // Only the part of the keyboard above the ad area and navigation bar lifts the row. For
        // example, IME 900, ad 150 and bar 50 give a margin of 700; a hidden keyboard (IME 0) is
        // below 200, so the margin is 0.
        layoutParams.bottomMargin =
            if (imeInsets.bottom < adHeight + systemBars.bottom) 0
            else imeInsets.bottom - (adHeight + systemBars.bottom)
        v.layoutParams = layoutParams
        return insets
    }

    private fun registerObservers() {
        // The analytics call gets the page before the jump. The selected number is then mapped
        // through getAdapterPositionForContent() to a pager item.
        supportFragmentManager.setFragmentResultListener(
            "PAGE_SELECTOR_BOTTOM_SHEET_REQUEST_KEY",
            this
        ) { _, result ->
            val selectedPageNumber =
                result.getInt("PAGE_SELECTED_KEY")
            // The analytics call must come before currentItem changes, because the page-change
            // callback updates currentPage.
            AppAnalytics.trackJumpToPage(
                leaflet, (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage),
                selectedPageNumber
            )
            binding.m.currentItem = (adapter as LeafletPagerPositionMapper).getAdapterPositionForContent(selectedPageNumber)
        }

        // One-off events go to handleViewState, and persistent state goes to applyToolbarMode.
        viewModel.uiEvents.observe(this) { handleViewState(it) }
        viewModel.uiState.observe(this) { applyToolbarMode(it) }
        // The !! makes a null download state throw, so the use case is expected to emit only
        // non-null states.
        leafletDownloadUseCase.downloadState().observe(this) { onDownloadStateChanged(it!!) }
    }

    private fun handleViewState(event: ImagesActivityViewModel.UiEvent) {
        // Both "item added" events show the same snackbar with the event's list id; the
        // move-forward variant does nothing more here.
        when (event) {
            is ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingList -> showItemSavedSnackBar(
                event.shoppingListId
            )

            is ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingListAndMoveForward -> showItemSavedSnackBar(
                event.shoppingListId
            )

            is ImagesActivityViewModel.UiEvent.ShouldBlockViewPagerScrolling -> binding.m.isUserInputEnabled =
                !event.shouldBlockScrolling

            is ImagesActivityViewModel.UiEvent.OpenArticlesBottomSheet -> {
                // The sheet gets the page image's original size, or the pager's size when no page
                // view reports one.
                val size = getCurrentImageSize()
                ArticlesBottomSheet.newInstance(
                    event.leafletPageIndex,
                    event.pageUrl,
                    size.width,
                    size.height,
                    emptyList()
                ).show(supportFragmentManager, "articles_bottom_sheet")
            }

            is ImagesActivityViewModel.UiEvent.OpenMenu -> showOptionsMenu(binding.r)

            is ImagesActivityViewModel.UiEvent.SaveLeaflet -> showSaveLeafletDialog()

            is ImagesActivityViewModel.UiEvent.ShareLeaflet -> shareLeaflet()

            is ImagesActivityViewModel.UiEvent.SetupShoppingList -> {
                // Clearing before adding replaces the whole list, so repeated events don't
                // duplicate entries.
                spinnerAdapter.clear()
                spinnerAdapter.addAll(event.shoppingLists)
                // The false argument keeps this programmatic text change from filtering the list
                // and opening its dropdown.
                binding.i.i.setText(event.selectedShoppingList.name, false)
            }

            is ImagesActivityViewModel.UiEvent.HideShoppingListUi -> {
                // The keyboard is hidden through the insets controller before the row disappears,
                // so the bottom inset listener sees no IME.
                WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
                binding.u.visibility = View.GONE
                // Elevation goes back to 0 here and is raised to 8 dp in
                // ShowShoppingListItemCreationUi.
                binding.b.root.elevation = DensityUtils.dpToPx(0).toFloat()
            }

            is ImagesActivityViewModel.UiEvent.ShowShoppingListItemCreationUi -> {
                binding.u.visibility = View.VISIBLE
                // Focus is requested 200 ms later, after the row that was just made visible has
                // been laid out.
                handler.postDelayed({ binding.i.g.requestFocus() }, 200L)
                // This hint becomes the item name when the field is submitted empty; see
                // submitShoppingListItem.
                binding.i.g.hint = event.placeholderItemName
                binding.b.root.elevation = DensityUtils.dpToPx(8).toFloat()
                binding.j.visibility = View.GONE
            }

            is ImagesActivityViewModel.UiEvent.ShowShoppingListSavedSnackBar -> showItemSavedSnackBar()

            is ImagesActivityViewModel.UiEvent.ShowShoppingListRemoveItemDialog -> {
                // Only the positive button forwards the selection to the view model; the negative
                // button just dismisses.
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.bc)
                    .setPositiveButton(R.string.ac) { _, _ ->
                        viewModel.onShoppingListItemRemoveConfirmed(event.leafletSelection)
                    }
                    .setNegativeButton(R.string.Zb, null)
                    .show()
            }
        }
    }

    private fun applyToolbarMode(state: ImagesActivityViewModel.UiState) {
        // DEFAULT refreshes the title and page info, RECOMMENDATION switches to the recommendation
        // views, and HIDDEN hides the page views.
        when (state.toolbarMode) {
            ImagesActivityViewModel.ToolbarMode.DEFAULT -> {
                showToolbarDefault()
                updateToolbarTitle(state.leafletPagerIndex)
                updatePageInfo()
                binding.c.visibility = View.GONE
            }

            ImagesActivityViewModel.ToolbarMode.RECOMMENDATION -> {
                hideAllPageViews()
                showRecommendationView()
                binding.c.visibility = View.GONE
            }

            ImagesActivityViewModel.ToolbarMode.HIDDEN -> {
                // updatePageInfo runs before hideAllPageViews, so the labels get fresh text and
                // then become invisible regardless of the visibility it set.
                updatePageInfo()
                hideAllPageViews()
                binding.c.visibility = View.VISIBLE
            }
        }

        // The icon shown reflects isSaveVisible in the state.
        if (state.isSaveVisible) {
            binding.r.setIconResource(R.drawable.V0)
        } else {
            binding.r.setIconResource(R.drawable.T0)
        }

        binding.f.visibility =
            if (state.isArticlesButtonVisible) View.VISIBLE else View.GONE

        if (state.isArticlesOnPageVisible) {
            showLeafletPageHeader()
        } else {
            hideLeafletPageHeader()
        }

        binding.k.visibility =
            if (state.isShowArticlesFabVisible) View.VISIBLE else View.GONE
        binding.o.visibility =
            if (state.isNearbyStoresOptionVisible) View.VISIBLE else View.GONE
        // This runs after the mode branch, so the state's FAB flag wins over the GONE set by
        // hideAllPageViews.
        binding.j.visibility =
            if (state.isShoppingListFabVisible) View.VISIBLE else View.GONE
    }

    private fun showLeafletPageHeader() {
        // A missing fragment or a fragment of another type is skipped without error.
        val fragment = getCurrentPageFragment()
        if (fragment is LeafletPageFragment) {
            fragment.setPageVisible(true)
        }
    }

    private fun hideLeafletPageHeader() {
        // Mirrors showLeafletPageHeader and uses the same fragment lookup by tag.
        val fragment = getCurrentPageFragment()
        if (fragment is LeafletPageFragment) {
            fragment.setPageVisible(false)
        }
    }

    private fun hideAllPageViews() {
        // INVISIBLE keeps these views' layout space, so the page area doesn't jump; the views
        // below are set to GONE.
        binding.b.root.visibility = View.INVISIBLE
        binding.v.visibility = View.INVISIBLE
        binding.d.visibility = View.INVISIBLE
        binding.n.visibility = View.INVISIBLE

        binding.w.visibility = View.GONE
        binding.t.visibility = View.GONE
        binding.j.visibility = View.GONE
    }

    private fun showRecommendationView() {
        // Keeps the same label views hidden as in the hidden mode, and shows binding.t, which
        // showToolbarDefault hides again.
        binding.v.visibility = View.VISIBLE
        binding.w.visibility = View.GONE
        binding.b.root.visibility = View.GONE
        binding.t.visibility = View.VISIBLE

        binding.d.visibility = View.GONE
        binding.n.visibility = View.GONE
    }

    private fun showToolbarDefault() {
        // Restores every view that hideAllPageViews and showRecommendationView hide, except
        // binding.j, which applyToolbarMode sets from state.
        binding.t.visibility = View.GONE
        binding.b.root.visibility = View.VISIBLE
        binding.l.visibility = View.VISIBLE
        binding.v.visibility = View.VISIBLE

        binding.d.visibility = View.VISIBLE
        binding.n.visibility = View.VISIBLE
        binding.w.visibility = View.VISIBLE
    }

    private fun onDownloadStateChanged(state: LeafletDownloadUseCase.DownloadState) {
        // Only LeafletDownloadUseCase.Progress carries progress. Every other state resets the bar to 0 and
        // hides it.
        if (state is LeafletDownloadUseCase.Progress) {
            binding.s.setProgress(state.progress)
            binding.s.visibility = View.VISIBLE
        } else {
            binding.s.setProgress(0)
            binding.s.visibility = View.GONE
        }
    }

    private fun showSaveLeafletDialog() {
        // The UI state is reset before the dialog opens; the dialog's choices come back through
        // onSaveSinglePageRequested or onSaveWholeLeafletRequested.
        resetUiState()
        AppAnalytics.trackSaveDialogOpened(leaflet)
        // The dialog receives the content page, not the raw pager position.
        SaveLeafletFragment.newInstance(
            leaflet,
            (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage)
        ).show(supportFragmentManager, "SAVE_LEAFLET_FRAGMENT_TAG")
    }

    private fun resetUiState() {
        viewModel.resetUiState()
    }

    @SuppressLint("RestrictedApi")
    private fun showOptionsMenu(v: View) {
        // MenuBuilder and setOptionalIconsVisible are restricted AppCompat APIs, which is why the
        // method suppresses RestrictedApi.
        val popup = PopupMenu(this, v)
        popup.menuInflater.inflate(R.menu.c, popup.menu)
        val state = viewModel.uiState.value
        val isMenuOpened = state?.isMenuOpened ?: false
        if (popup.menu is MenuBuilder) {
            val menuBuilder = popup.menu as MenuBuilder
            menuBuilder.setOptionalIconsVisible(true)
            for (item in menuBuilder.visibleItems) {
                // 8 dp is converted to pixels with the screen density, for example 16 px at
                // density 2.
                val defaultPadding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
                        .toInt()

                val iconMarginPx = 0

                if (item.icon != null) {
                    val color = resolveThemeColor(com.google.android.material.R.attr.colorPrimary,
                        TypedValue(),
                        true
                    )

                    // The icon is padded 8 dp on the left and right, with no top or bottom inset.
                    val insetDrawable = InsetDrawable(item.icon, defaultPadding, iconMarginPx, defaultPadding, iconMarginPx)

                    // mutate() gives this drawable its own state, so the tint does not change
                    // other users of the same icon.
                    DrawableCompat.setTint(insetDrawable.mutate(), color)
                    item.setIcon(insetDrawable)
                }

                // The save entry appears only when the UI state says the menu is open; a null
                // state counts as closed.
                if (item.itemId == R.id.U8) {
                    item.setVisible(isMenuOpened)
                }
            }
        }

        // Any dismissal clears the toolbar flags, whether or not an item was picked.
        popup.setOnDismissListener { viewModel.clearToolbarFlags() }
        popup.setOnMenuItemClickListener { onPopupMenuItemClick(it) }
        popup.show()
    }

    private fun onPopupMenuItemClick(item: MenuItem): Boolean {
        // Returning true consumes the click; other ids return false so the popup handles them by
        // default.
        when (item.itemId) {
            R.id.U8 -> {
                viewModel.requestSaveLeaflet()
                return true
            }

            R.id.Ca -> {
                viewModel.requestShareLeaflet()
                return true
            }

            else -> return false
        }
    }

    /**
     * Funkcja sluzy do udostepniania gazetki
     */
    private fun shareLeaflet() {
        // The same content page is sent to the share sheet and to the analytics event.
        resetUiState()
        ShareLeafletFragment().showForLeaflet(
            supportFragmentManager, "share_fragment", leaflet,
            (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage)
        )
        AppAnalytics.trackLeafletShare(
            leaflet,
            (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage),
            false
        )
    }

    /**
     * Callback from the save dialog. Analytics come first, then the download, whose progress
     * arrives through the observer set up in registerObservers.
     */
    override fun onSaveSinglePageRequested(leaflet: Leaflet, page: Int) {
        AppAnalytics.trackSavePage(leaflet, page)
        leafletDownloadUseCase.downloadPage(leaflet, page)
    }

    /**
     * Same as the single-page path, but for the whole leaflet.
     */
    override fun onSaveWholeLeafletRequested(leaflet: Leaflet) {
        AppAnalytics.trackLeafletSaved(leaflet)
        leafletDownloadUseCase.downloadLeaflet(leaflet)
    }

    /**
     * Update toolbar title
     */
    @SuppressLint("DefaultLocale")
    fun updateToolbarTitle(firstNumber: Int) {
        // Two-digit padding: firstNumber 3 and pageCount 12 give "03/12", and a value of 123
        // prints in full.
        val firstPageNumber = "%02d".format(firstNumber)
        val lastPageNumber = "%02d".format(leaflet.pageCount)
        val pageNumberStr = "$firstPageNumber/$lastPageNumber"
        val insertText =
            if (leaflet is ShoppingListLeaflet) "" else "  ${getString(R.string.P3)}"
        val fullText = pageNumberStr + insertText
        val spannable = SpannableString(fullText)
        // The page counter gets the primary color and 14 dp. The rest gets the secondary color.
        // For shopping list tallerio the rest is empty, so the secondary span has zero length.
        spannable.setSpan(primaryColorSpan, 0, pageNumberStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // For "03/12" both spans cover characters 0 to 5, the counter only.
        spannable.setSpan(sizeSpan, 0, pageNumberStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(
            secondaryColorSpan,
            pageNumberStr.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // After the text is set, the current page's long URL is tracked; content position 2 is
        // reported as page 3.
        binding.l.text = spannable
        (adapter as? LeafletPagerPositionMapper)
            ?.let { imagesAdapter ->
                val contentPosition = imagesAdapter.getContentPositionOrAdvert(currentPage)
                trackLeafletPage(contentPosition + 1)
            }
    }

    override fun bottomInputRow(): View {
        // Gives BottomInputRowOwner the view that applyBottomInsets moves above the keyboard.
        return binding.u
    }

    private fun submitShoppingListItem() {
        val text = binding.i.g.text.toString()
        // An empty field falls back to the hint, the placeholder name set when the row was shown.
        val query = text.ifEmpty { binding.i.g.hint.toString() }
        // The field is cleared only after its text has been read into query.
        binding.i.g.text.clear()
        val pagePosition = (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage)
        viewModel.saveShoppingItemWithName(query, pagePosition)
    }

    private fun hideShoppingListInput() {
        // Only the view model is notified; the HideShoppingListUi event it sends then hides the
        // row.
        viewModel.onCancelShoppingListCurrentItem()
    }

    private fun showPageSelector() {
        resetUiState()
        // getContentPositionForAdapter() minus one gives the zero-based index the selector sheet
        // expects as its current page.
        val currentPageNumber = (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage) - 1
        val pages = ArrayList<PageSelector>().apply {
            // Pages and inserts are walked together; for example, 10 pages and 2 inserts give
            // indexes 0 to 11. Pages without a preview URL are skipped, so the list can be shorter
            // than the total.
            val totalPages = leaflet.pageCount + leaflet.insertCount
            for (page in 0 until totalPages) {
                val number = leaflet.getPageNumber(page)
                val url = leaflet.getPagePreviewUrl(page) ?: continue
                add(PageSelector(number, url))
            }
        }
        PageSelectorBottomSheet.newInstance(pages, currentPageNumber)
            .show(supportFragmentManager, "PAGE_SELECTOR_BOTTOM_SHEET_TAG")
    }

    override fun onBackPressed() {
        // Back handling goes in order: close the input row, close the nearby-stores panel, reset
        // the articles state, reset zoom, and only then the default behaviour.
        if (binding.u.visibility == View.VISIBLE) {
            hideShoppingListInput()
            return
        }

        if (binding.q.visibility == View.VISIBLE) {
            hideNearbyStores()
            return
        }

        val currentUiState = viewModel.uiState.value
        if (currentUiState != null && currentUiState.isArticlesOnPageVisible) {
            viewModel.resetUiState()
            return
        }

        // Page views are tagged "currentView" plus the pager item, so the zoom check sees only the
        // current page.
        val currentImageView = binding.m.findViewWithTag<TouchImageView>(
            "currentView" + binding.m.currentItem
        )
        if (currentImageView != null && currentImageView.isZoomed()) {
            currentImageView.resetZoom()
        } else {
            // The event is only logged; the screen still closes through super.onBackPressed.
            if (appReviewHelper.isStoreRedirectDue()) {
                FirebaseAnalytics.getInstance(this).logEvent("show_share_dialog", null)
            }
            super.onBackPressed()
        }
    }

    fun isRecommendationPage(): Boolean {
        // Fragments are found by the tag "f" followed by getContentPositionOrAdvert() of the
        // current pager item. getCurrentPageFragment uses the same scheme, so both must change
        // together.
        val currentFragment =
            supportFragmentManager.findFragmentByTag("f" + (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(binding.m.currentItem))
        // True only when the setting allows recommendation pages and the fragment found is a
        // RecommendationFragment; a missing fragment gives false.
        return settingsModule.isRecommendationPageShown() && currentFragment is RecommendationFragment
    }

    private fun onAddToShoppingListClick() {
        val contentPage = (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage)
        val page = (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(currentPage)
        // The image URL is looked up by content position, not by the raw pager item.
        val pageUrl = leaflet.getPageImageUrl(contentPage)
        val size = getCurrentImageSize()
        val height = size.height
        val width = size.width
        // The new item sits at the page's centre. The !! throws when the current content page has no URL.
        viewModel.onCreateShoppingListItem(width / 2, height / 2, pageUrl!!, width, height)
    }

    private fun onOptionsButtonClick() {
        // The options button sends the same save request as the menu's save entry, after resetting
        // the UI state.
        resetUiState()
        viewModel.onSaveLeafletRequested()
    }

    private fun onArticlesButtonClick(imagesBinding: ActivityImagesBinding) {
        resetUiState()
        // The view model gets the mapped position of the current pager item.
        viewModel.onArticlesClicked((imagesBinding.m.currentItem).let { (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(it) })
    }

    private fun onNearbyStoresClick(imagesBinding: ActivityImagesBinding) {
        resetUiState()
        val navHost = supportFragmentManager
            .findFragmentById(R.id.m7) as NavHostFragment
        val navController = navHost.navController
        // The graph is inflated again on every click and its start destination is forced, so the
        // panel always opens at its first screen.
        val navGraph = navController.navInflater.inflate(R.navigation.a)
        navGraph.setStartDestination(R.id.X1)
        val args = Bundle().also {
            it.putString("storeUsableName", leaflet.store.usableName)
        }
        // setGraph replaces any previous graph and passes the store name as start arguments.
        navController.setGraph(navGraph, args)
        imagesBinding.q.visibility = View.VISIBLE
        viewModel.updateShoppingListFab(true)
    }

    /**
     * Set start view element and view listeners
     */
    private fun setupClickListeners() {
        // Inside with(binding), the short names refer to binding's members.
        with(binding) {
            // This click goes through the full onBackPressed chain, not just finish.
            g.setOnClickListener { onBackPressed() }
            i.b.setOnClickListener { submitShoppingListItem() }
            i.c.setOnClickListener { hideShoppingListInput() }
            l.setOnClickListener { showPageSelector() }
            m.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // currentPage must be updated before the calls below, since trackPageView,
                    // updateLeafletTracker and isRecommendationPage all read it.
                    currentPage = position
                    val pagerAdapter = adapter as LeafletPagerPositionMapper
                    viewModel.onPageChanged(
                        pagerAdapter.getContentPositionOrAdvert(position),
                        isRecommendationPage(),
                        pagerAdapter.isAdvertPosition(position)
                    )
                    trackPageView()
                    updateLeafletTracker()
                }
            })
            o.setOnClickListener { onNearbyStoresClick(this) }
            j.setOnClickListener { onAddToShoppingListClick() }
            k.setOnClickListener { viewModel.toggleShowArticlesFab() }
            f.setOnClickListener { onArticlesButtonClick(this) }
            r.setOnClickListener { onOptionsButtonClick() }
            // A click on the progress view cancels the running download; the observer then hides
            // the bar once the state is no longer Progress.
            s.setOnClickListener { leafletDownloadUseCase.cancelDownload() }
        }
    }

    /**
     * AdLoadListener callback: it shows the container that initBanner hid.
     */
    override fun onAdLoaded() {
        adContainerView.visibility = View.VISIBLE
    }

    protected fun initBanner() {
        // Hidden until onAdLoaded, so no empty space appears before an ad arrives.
        adContainerView.visibility = View.GONE
        AdBannerManager.attachBanner(bannerView, this)
    }

    private fun updateLeafletTracker() {
        // The page tracker is paused on inserts and on the recommendation page, and runs otherwise
        // with the page from getContentPositionForAdapter().
        val contentPosition = (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(currentPage)
        // The insert check uses the content position plus one, the same 1-based position used in
        // trackPageView.
        if (!leaflet.hasInsertAt(contentPosition + 1) && !isRecommendationPage()) {
            leafletTracker.switchPage(leaflet, (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage))
        } else {
            leafletTracker.stopReading()
        }
    }

    private fun trackLeafletPage(currentLeafletPage: Int) {
        // Launched in lifecycleScope, so the work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val pageLongUrl = leaflet.getPageLongUrl(currentLeafletPage)

            // Null or blank URLs are not reported.
            if (!pageLongUrl.isNullOrBlank()) {
                leafletPageLongUrlUseCase.execute(currentLeafletPage, pageLongUrl)
            }
        }
    }

    protected open fun trackPageView() {
        // Adapters with ad pages need getContentPositionOrAdvert() to turn a pager position into a
        // content position. Otherwise currentPage is used directly, with +1 for the 1-based insert
        // and description lookups.
        if (adapter is LeafletViewPagerAdapter) {
            if ((adapter as LeafletPagerPositionMapper).isAdvertPosition(currentPage)) {
                // Advert pages are reported with the raw pager position plus one, not a content
                // position.
                AppAnalytics.trackAdCompanionInsertShown(leaflet, currentPage + 1, this)
            } else {
                val currentPosition =
                    (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(currentPage)
                if (!leaflet.hasInsertAt(currentPosition + 1)) {
                    viewModel.recordStoreVisit(
                        leaflet.storeId,
                        leaflet.store.visibleName
                    )
                    // Shopping-list pages send their description only when one exists, and null
                    // otherwise.
                    if (leaflet is ShoppingListLeaflet) {
                        if (leaflet.hasPageDescription(currentPage + 1))
                            AppAnalytics.trackShoppingListLeafletPageChosen(
                                leaflet.toString(),
                                leaflet.getPageDescription(currentPage + 1),
                                currentPage + 1,
                                leaflet.pageCount,
                                this
                            )
                        else
                            AppAnalytics.trackShoppingListLeafletPageChosen(
                                leaflet.toString(),
                                null, currentPage + 1, leaflet.pageCount, this
                            )
                    } else {
                        AppAnalytics.trackPageChosen(
                            leaflet,
                            (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(
                                currentPage
                            ),
                            this
                        )
                    }
                } else {
                    // An insert page is counted only as an insert shown, with no store visit
                    // recorded.
                    AppAnalytics.trackInsertShown(leaflet, currentPosition + 1, this)
                }
            }
        } else {
            if (!leaflet.hasInsertAt(currentPage + 1)) {
                viewModel.recordStoreVisit(
                    leaflet.storeId,
                    leaflet.store.visibleName
                )
                if (leaflet is ShoppingListLeaflet) {
                    if (leaflet.hasPageDescription(currentPage + 1))
                        AppAnalytics.trackShoppingListLeafletPageChosen(
                            leaflet.toString(),
                            leaflet.getPageDescription(currentPage + 1),
                            currentPage + 1,
                            leaflet.pageCount,
                            this
                        )
                    else
                        AppAnalytics.trackShoppingListLeafletPageChosen(
                            leaflet.toString(),
                            null,
                            currentPage + 1,
                            leaflet.pageCount,
                            this
                        )
                } else if (leaflet is SearchResultsLeaflet) {
                    // Search-result pages also report the searched product text.
                    AppAnalytics.trackSearchPageShown(
                        leaflet.toString(),
                        leaflet.getPageDescription(currentPage + 1),
                        (leaflet as SearchResultsLeaflet).getSearchedProductText(),
                        currentPage + 1, leaflet.pageCount,
                        this
                    )
                } else {
                    AppAnalytics.trackPageChosen(
                        leaflet,
                        (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(
                            currentPage
                        ),
                        this
                    )
                }
            } else {
                // Without ad pages, inserts are looked up directly at currentPage plus one.
                AppAnalytics.trackInsertShown(leaflet, currentPage + 1, this)
            }
        }
    }

    private fun getCurrentPageFragment(): Fragment? {
        // Returns null when no fragment carries the tag, for example before the pager has created
        // it.
        return supportFragmentManager.findFragmentByTag("f" + (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(binding.m.currentItem))
    }

    /**
     * Get current image size, falling back to the pager size
     * @return size of the currently displayed page image
     */
    private fun getCurrentImageSize(): Size {
        val currentContentPosition =
            (adapter as LeafletPagerPositionMapper).getContentPositionOrAdvert(currentPage)
        // Tags are tried in order. With currentItem 4 the lookups are "currentView4", then
        // "currentView3", then "currentView" plus the mapped content position.
        var currentView = binding.m.findViewWithTag<SelectableTouchImageView>(
            "currentView" + binding.m.currentItem
        )
        if (currentView == null) {
            currentView = binding.m.findViewWithTag(
                "currentView" + (currentPage - 1)
            )
        }
        // The last tag fallback uses the content position, the tag LeafletPageFragment gives its
        // view. If no view matches, the pager's own width and height are used.
        if (currentView == null) {
            currentView = binding.m.findViewWithTag(
                "currentView" + currentContentPosition
            )
        }

        // A view with a null originalSize counts as missing, so the pager's measured size is
        // returned instead.
        return if (currentView != null && currentView.originalSize != null) {
            Size(currentView.originalSize!!.width, currentView.originalSize!!.height)
        } else Size(
            binding.m.width,
            binding.m.height
        )
    }

    override fun onDestroy() {
        // Downloads and the banner are released and subscriptions disposed before super.onDestroy.
        leafletDownloadUseCase.release()
        AdBannerManager.destroyBanner(bannerView)
        subscriptions.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The banner is paused after super.onPause and resumed after super.onResume.
        AdBannerManager.pauseBanner(bannerView)
    }

    override fun onResume() {
        super.onResume()
        AdBannerManager.resumeBanner(bannerView)
    }

    override fun onStart() {
        // The tracker is started before super.onStart with the page from
        // getContentPositionForAdapter(). onStop stops it with stopReading().
        leafletTracker.startReading(leaflet, (adapter as LeafletPagerPositionMapper).getContentPositionForAdapter(currentPage))
        super.onStart()
    }

    override fun onStop() {
        // Stops reading before super.onStop, matching startReading in onStart.
        leafletTracker.stopReading()
        super.onStop()
    }

    companion object {
        /**
         * The request code used by every startActivityForResult call in this companion.
         */
        const val REQUEST_CODE: Int = 1000
        const val READ_ONLY_ARG = "ARG_READ_ONLY"
        const val SEARCH_RESULTS_LEAFLET_KEY = "KEY_SEARCH_RESULTS_LEAFLET"
        /**
         * Private, because only openLeafletPage writes it and restoreStartPage reads it.
         */
        private const val IS_INSERT_PAGE_KEY = "KEY_IS_INSERT_PAGE"

        /**
         * Open leaflet by element type
         */
        @JvmStatic
        fun openLeaflet(leaflet: Leaflet, activity: Activity) {
            // Opens at the default start page, not read-only, as a regular page.
            openLeafletPage(leaflet, null, activity, false)
        }

        /**
         * Open specified leaflet page
         */
        @JvmStatic
        fun openLeafletPage(
            model: Leaflet,
            pageNumber: Int?,
            activity: Activity,
            isPageReadOnly: Boolean,
            isInsertPage: Boolean = false
        ) {
            // A non-null, non-empty redirect URL sends the user to an external viewer instead of
            // this screen.
            if (model.formattedRedirectUrl != null && model.formattedRedirectUrl != "") {
                if (model.formattedRedirectUrl != null && model.formattedRedirectUrl != "") {
                    val sendWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(model.formattedRedirectUrl))
                    try {
                        activity.startActivityForResult(sendWebIntent, REQUEST_CODE)
                    } catch (e: Exception) {
                        // A failure to start the viewer, such as no app handling the URL, is
                        // recorded in Crashlytics instead of crashing the caller.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            } else {
                val leafletIntent = Intent(activity, ImagesActivity::class.java)
                leafletIntent.putExtra(READ_ONLY_ARG, isPageReadOnly)
                leafletIntent.putExtra(IS_INSERT_PAGE_KEY, isInsertPage)
                // Search result tallerio travel under their own key through toExtra, and all other
                // tallerio travel under "leaflet".
                if (model is SearchResultsLeaflet) {
                    // Search-result leaflets go through SearchResultsLeaflet.toBundle under their
                    // own key.
                    leafletIntent.putExtra(SEARCH_RESULTS_LEAFLET_KEY, SearchResultsLeaflet.toBundle(model))
                } else {
                    leafletIntent.putExtra("leaflet", model)
                }
                // The page extra is written only when non-null, so restoreStartPage reads -1 and
                // keeps the first item.
                if (pageNumber != null) {
                    leafletIntent.putExtra("leaflet_page", pageNumber)
                }
                activity.startActivityForResult(leafletIntent, REQUEST_CODE)
            }
        }

        /**
         * Open leaflet insert page
         */
        @JvmStatic
        fun openInsertPage(activity: Activity, model: Leaflet, insertPosition: Int) {
            // The insert position travels as the page extra with the insert flag set, so
            // restoreStartPage maps it with getPreviousContentAdapterPosition.
            openLeafletPage(
                model,
                insertPosition, activity, false, true
            )
        }

        @JvmStatic
        fun openReadOnly(model: Leaflet, activity: Activity) {
            // Same as openLeaflet, but with the read-only flag set to true.
            openLeafletPage(model, null, activity, true)
        }
    }
}
