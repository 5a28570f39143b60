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
import com.tallerio.application.common.Extensions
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
import com.cyvodex.ad.Ca2
import com.cyvodex.ad.Cd2
import com.cyvodex.ad.HB
import com.cyvodex.ad.Hc
import com.cyvodex.ad.K82
import com.cyvodex.ad.KI0
import com.cyvodex.ad.KI1
import com.cyvodex.ad.KN1
import com.cyvodex.ad.Ld2
import com.cyvodex.ad.PG1
import com.cyvodex.ad.Q8
import com.cyvodex.ad.QA0
import com.cyvodex.ad.RG0
import com.cyvodex.ad.Rz0
import com.cyvodex.ad.Ty
import com.cyvodex.ad.Tz0
import com.cyvodex.ad.Uy0
import com.cyvodex.ad.Vz0
import com.cyvodex.ad.WT
import com.cyvodex.ad.Wn0
import com.cyvodex.ad.Yb1
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenter
import com.cyvodex.ad.hG1
import com.cyvodex.ad.hO1
import com.cyvodex.ad.iz0
import com.cyvodex.ad.m3
import com.cyvodex.ad.nK1
import com.cyvodex.ad.or0
import com.cyvodex.ad.pe2
import com.cyvodex.ad.py1
import com.cyvodex.ad.tc0
import com.cyvodex.ad.xM0
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/**
 * Podstawowa Activity z obrazami
 */
@Q8
abstract class ImagesActivityBase : BaseActivity(), hO1, py1.a, ApiDependentAdBannerMethods.AdLoadListener {
    private var adPresenter: DisplayAdPresenter? = null

    @or0
    lateinit var leafletTracker: Rz0

    @or0
    lateinit var leafletLongUrlTrackerUseCase: iz0

    @or0
    lateinit var leafletPageLongUrlUseCase: LeafletPageLongUrlUseCase

    @or0
    lateinit var shoppingListPrefs: KI1

    @or0
    lateinit var leafletRepository: LeafletRepository

    @or0
    lateinit var storesStatisticsRepository: StoresStatisticsRepository

    @or0
    lateinit var appReviewHelper: Hc

    @or0
    lateinit var settingsModule: SettingsModule

    @or0
    lateinit var leafletDownloadUseCase: Uy0

    lateinit var binding: m3
    /**
     * This is the pager position, including any ad pages. It is set in onPageSelected and is not a
     * leaflet page number.
     */
    var currentPage: Int = 0
    lateinit var adapter: tc0

    private val subscriptions = HB()

    protected val viewModel: ImagesActivityViewModel by viewModels()

    private val spinnerAdapter: nK1 by lazy { nK1(this) }

    protected val bannerView: View by lazy { AdBannerManager.createBannerView(this) }

    private val primaryColorSpan: CharacterStyle by lazy {
        ForegroundColorSpan(
            Extensions.resolveThemeColor(this, com.google.android.material.R.attr.u3, TypedValue(), true)
        )
    }

    /**
     * Passing true makes the 14 density-independent pixels, not scaled pixels.
     */
    private val sizeSpan = AbsoluteSizeSpan(14, true)

    private val secondaryColorSpan: CharacterStyle by lazy {
        ForegroundColorSpan(
            Extensions.resolveThemeColor(this, com.google.android.material.R.attr.Z3, TypedValue(), true)
        )
    }

    /**
     * Day without padding and month with two digits, for example 5.03.
     */
    private val dateFormatter = DateTimeFormat.forPattern("d.MM")
    private val handler = Handler(Looper.getMainLooper())

    private val adContainerView: ViewGroup
        get() = binding.b.c

    val leaflet: Leaflet
        get() = viewModel.leaflet

    /**
     * Inicjalizuje ImagesActivity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null value counts as not loaded. The activity then finishes before the binding or
        // adapter is created.
        val isLoaded = QA0.i.a().h.value
        if (isLoaded != null && isLoaded) {

            binding = m3.c(layoutInflater)
            setContentView(binding.root)

            setupWindowInsets()

            spinnerAdapter.setDropDownViewResource(R.layout.I)

            binding.b.c.addView(bannerView)
            // Keeps two pages on each side of the current one alive.
            binding.m.offscreenPageLimit = 2
            binding.i.i.setAdapter(spinnerAdapter)
            // Each dropdown item is cast to PG1 and passed on as the selected list.
            binding.i.i.setOnItemClickListener { parent, _, position, _ ->
                viewModel.selectShoppingList(parent.adapter.getItem(position) as PG1)
            }
            binding.i.h.background = xM0.n(this, 24f)
            binding.i.e.background = xM0.n(this, 24f)

            setupClickListeners()
            registerObservers()

            // Runs only on the first creation, so recreation after a configuration change does not
            // track the open twice.
            if (savedInstanceState == null) {
                subscriptions.b(
                    leafletLongUrlTrackerUseCase
                        .b(leaflet)
                        .W0()
                )
                leafletTracker.c()
            }

            // Order matters. The adapter must exist before the banner, ad and start page steps,
            // because restoreStartPage casts it and sets the current item.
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
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.m7) as NavHostFragment
        val navController = navHostFragment.navController
        navController.popBackStack(R.id.X1, true)
        binding.q.visibility = View.GONE
        // Kept in step with the view model, which onNearbyStoresClick sets back to true.
        viewModel.setNearbyStoresVisible(false)
    }

    /**
     * Obsluga reklamy
     */
    protected open fun setupAd() {
        // A non-empty link shows the redirect banner in place of both ad views. The display ad is
        // only set up once the banner is closed.
        if (leaflet.mzAppLeafletLink?.isNotEmpty() == true) {
            binding.b.b.visibility = View.GONE
            binding.b.c.visibility = View.GONE
            val v =
                View.inflate(this, R.layout.z1, binding.b.d)
            val title = v.findViewById<TextView>(R.id.i1)
            title.text = settingsModule.getRateAppTitle()
            v.findViewById<View>(R.id.P6).setOnClickListener {
                RG0.a(
                    this@ImagesActivityBase,
                    leaflet,
                    "Moje Zakupy redirect - bottom"
                )
            }
            v.findViewById<View>(R.id.Q6).setOnClickListener {
                AppAnalytics.trackRedirectBannerClosed(leaflet)
                val currentHeight = binding.b.d.height
                // Pins the container to its current height before the redirect view is removed, so
                // the area does not collapse to zero while the display ad loads. applyBottomInsets
                // reads this height.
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
        // Reset before the adapter is built, because updatePageInfo at the end reads the adapter
        // at this position.
        currentPage = 0
        adapter =
            if (SettingsModule.getInstance().isAdCompanionSupported() && !leaflet.isNotShowAdInserts) {
                // Same targeting keys as in setupDisplayAd. "storeid" is added only when matrixId
                // is non-null.
                val map = HashMap<String, String>().apply {
                    put("storeName", Ty.e(leaflet.store.visibleName))
                    put("leafletId", leaflet.id)
                    put("leafletTitle", Ty.e(leaflet.title))
                    put("leafletValidFrom", leaflet.validFrom)
                    put("leafletValidTo", leaflet.validTo)
                    val storeId = leaflet.store.matrixId
                    if (storeId != null) {
                        put("storeid", Ty.e(storeId))
                    }
                }
                Vz0(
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
                Tz0(this, settingsModule, leaflet)
            }
        binding.m.adapter = adapter
        updatePageInfo()
    }

    /**
     * Shows the display ad when supported, otherwise the plain banner
     */
    private fun setupDisplayAd() {
        if (SettingsModule.getInstance().isDisplayAdSupported()) {
            val map = HashMap<String, String>().apply {
                put("storeName", Ty.e(leaflet.store.visibleName))
                put("leafletId", leaflet.id)
                put("leafletTitle", Ty.e(leaflet.title))
                put("leafletValidFrom", leaflet.validFrom)
                put("leafletValidTo", leaflet.validTo)
                val storeId = leaflet.store.matrixId
                if (storeId != null) {
                    put("storeid", Ty.e(storeId))
                }
            }
            // The display ad container is shown, and the plain banner container stays hidden.
            binding.b.b.visibility = View.VISIBLE
            binding.b.c.visibility = View.GONE
            val container = findViewById<View>(R.id.I2) as DisplayAdContainer
            adPresenter = DisplayAdPresenter(getString(R.string.q), container, this, map)
        } else {
            binding.b.b.visibility = View.GONE
            AdBannerManager.loadBanner(bannerView, true)
        }
    }

    /**
     * Show save to shopping list snack bar
     */
    private fun showItemSavedSnackBar(shoppingListId: Long? = null) {
        Cd2.a(binding.m, R.string.yb)
            .G0(R.string.zb) {
                AppAnalytics.trackShoppingListSnackBarAction()
                ShoppingListActivity.start(this, shoppingListId ?: shoppingListPrefs.c(), false)
            }
            .m0()
    }

    private fun updatePageInfo() {
        // Insert detection and page descriptions use the position from u(), not the raw pager
        // position.
        val currentPosition = (adapter as Wn0).u(currentPage)

        if (leaflet.hasInsertAt(currentPosition)) {
            binding.p.visibility = View.VISIBLE
            binding.p.text = leaflet.getPageDescription(currentPosition)
        } else {
            binding.p.visibility = View.GONE
            // An empty description falls back to the store's visible name. The !! throws if that
            // name is null.
            val storeName = if (!TextUtils.isEmpty(leaflet.getPageDescription(currentPosition))) {
                leaflet.getPageDescription(currentPosition)!!
            } else {
                leaflet.store.visibleName!!
            }
            binding.d.text = storeName
            binding.d.visibility = View.VISIBLE
        }

        val dateText = leaflet.getDateRangeText(dateFormatter)
        binding.n.text = dateText
        if (TextUtils.isEmpty(dateText)) {
            binding.n.visibility = View.GONE
        } else {
            binding.n.visibility = View.VISIBLE
        }

        if (adapter is Vz0) {
            val pagerAdapter = adapter as Wn0
            // p() plus one is the 1-based position checked for an insert. This block runs after
            // the date visibility above and overrides it: insert pages lose the dates, and ad
            // pages lose both the store name and the dates.
            val adapterPosition = pagerAdapter.p(currentPage) + 1
            val isAdvertisement = pagerAdapter.g(currentPage)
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
            // -1 means no page was requested, and the pager then stays where it is.
            // openLeafletPage only adds "leaflet_page" for a non-null page number.
            val showInsertPage = intent.getBooleanExtra(IS_INSERT_PAGE_KEY, false)
            val position = intent.getIntExtra("leaflet_page", -1)
            viewModel.notifyPageBrowsed(leaflet.storeId, leaflet.store.visibleName)

            // Insert pages are mapped with v(). Regular pages are mapped with t(), the same
            // mapping the page selector result uses.
            if (showInsertPage && position >= 0) {
                val pagerAdapter = adapter as Wn0

                binding.m.currentItem = pagerAdapter.v(position)
            } else {
                if (position >= 0) {
                    binding.m.currentItem =
                        (adapter as Wn0).t(
                            position
                        )
                }
            }
        }
    }

    private fun setupWindowInsets() {
        // Content is drawn behind the system bars. Insets are applied to the top and bottom views,
        // and the status bar takes the window background color.
        Ld2.c(window, false)
        K82.k2(binding.h, ::applyTopInsets)
        K82.k2(binding.u, ::applyBottomInsets)
        window.statusBarColor =
            Extensions.resolveThemeColor(this, android.R.attr.windowBackground, TypedValue(), true)
    }

    /**
     * Nakłada insety pasków systemowych na [v] jako padding
     */
    private fun applyTopInsets(v: View, insets: pe2): pe2 {
        val systemBars = insets.f(pe2.m.i())
        v.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d)
        return insets
    }

    /**
     * Podnosi [v] nad klawiaturę, odejmując wysokość reklamy i dolnego paska systemowego
     */
    private fun applyBottomInsets(v: View, insets: pe2): pe2 {
        val systemBars = insets.f(pe2.m.i())
        val imeInsets = insets.f(pe2.m.d())

        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        val adHeight = binding.b.d.height
        // Keeps the input row above the keyboard, net of the ad area and the bottom system bar,
        // and never below zero. For example, a keyboard inset of 800, an ad height of 150 and a
        // bar of 48 give 800 - 198 = 602; with the keyboard closed the inset is 0, so the margin
        // is 0.
        layoutParams.bottomMargin =
            if (imeInsets.d < adHeight + systemBars.d) 0
            else imeInsets.d - (adHeight + systemBars.d)
        v.layoutParams = layoutParams
        return insets
    }

    private fun registerObservers() {
        // The analytics call gets the page before the jump. The selected number is then mapped
        // through t() to a pager item.
        supportFragmentManager.setFragmentResultListener(
            "PAGE_SELECTOR_BOTTOM_SHEET_REQUEST_KEY",
            this
        ) { _, result ->
            val selectedPageNumber =
                result.getInt("PAGE_SELECTED_KEY")
            AppAnalytics.trackPageSelected(
                leaflet, (adapter as Wn0).l(currentPage),
                selectedPageNumber
            )
            binding.m.currentItem = (adapter as Wn0).t(selectedPageNumber)
        }

        viewModel.uiEvents.observe(this) { handleViewState(it) }
        viewModel.uiState.observe(this) { applyToolbarMode(it) }
        // The !! throws if the download state LiveData ever emits null.
        leafletDownloadUseCase.f().observe(this) { onDownloadStateChanged(it!!) }
    }

    private fun handleViewState(event: ImagesActivityViewModel.UiEvent) {
        when (event) {
            is ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingList -> showItemSavedSnackBar(
                event.shoppingListIdValue
            )

            is ImagesActivityViewModel.UiEvent.ShowItemAddedToShoppingListAndMoveForward -> showItemSavedSnackBar(
                event.shoppingListIdValue
            )

            is ImagesActivityViewModel.UiEvent.ShouldBlockViewPagerScrolling -> binding.m.isUserInputEnabled =
                !event.isShouldBlockScrolling

            is ImagesActivityViewModel.UiEvent.OpenArticlesBottomSheet -> {
                val size = getCurrentImageSize()
                ArticlesBottomSheet.newInstance(
                    event.pagerIndex,
                    event.pageUrlValue,
                    size.b(),
                    size.a(),
                    emptyList()
                ).show(supportFragmentManager, "articles_bottom_sheet")
            }

            is ImagesActivityViewModel.UiEvent.OpenMenu -> showOptionsMenu(binding.r)

            is ImagesActivityViewModel.UiEvent.SaveLeaflet -> showSaveLeafletDialog()

            is ImagesActivityViewModel.UiEvent.ShareLeaflet -> shareLeaflet()

            is ImagesActivityViewModel.UiEvent.SetupShoppingList -> {
                // The dropdown is refilled from scratch. Passing false to setText keeps the list
                // from being filtered.
                spinnerAdapter.clear()
                spinnerAdapter.addAll(event.shoppingListsValue)
                binding.i.i.setText(event.selectedShoppingListValue.b(), false)
            }

            is ImagesActivityViewModel.UiEvent.HideShoppingListUi -> {
                Extensions.hideKeyboard(this)
                binding.u.visibility = View.GONE
                // Elevation is dropped while the input row is hidden and raised to 8 while it is
                // shown.
                binding.b.root.elevation = Ca2.b(0).toFloat()
            }

            is ImagesActivityViewModel.UiEvent.ShowShoppingListItemCreationUi -> {
                binding.u.visibility = View.VISIBLE
                // Focus is requested 200 ms after the input row becomes visible, on the main
                // looper.
                handler.postDelayed({ binding.i.g.requestFocus() }, 200L)
                binding.i.g.hint = event.placeholderItemNameValue
                binding.b.root.elevation = Ca2.b(8).toFloat()
                binding.j.visibility = View.GONE
            }

            is ImagesActivityViewModel.UiEvent.ShowShoppingListSavedSnackBar -> showItemSavedSnackBar()

            is ImagesActivityViewModel.UiEvent.ShowShoppingListRemoveItemDialog -> {
                KI0(this)
                    .m(R.string.bc)
                    .B(R.string.ac) { _, _ ->
                        viewModel.onShoppingListItemRemoveConfirmed(event.leafletSelectionValue)
                    }
                    .r(R.string.Zb, null)
                    .O()
            }
        }
    }

    private fun applyToolbarMode(state: ImagesActivityViewModel.UiState) {
        when (state.toolbarModeValue) {
            ImagesActivityViewModel.ToolbarMode.DEFAULT -> {
                showToolbarDefault()
                updateToolbarTitle(state.leafletPagerIndexValue)
                updatePageInfo()
                binding.c.visibility = View.GONE
            }

            ImagesActivityViewModel.ToolbarMode.RECOMMENDATION -> {
                hideAllPageViews()
                showRecommendationView()
                binding.c.visibility = View.GONE
            }

            ImagesActivityViewModel.ToolbarMode.HIDDEN -> {
                hideAllPageViews()
                updatePageInfo()
                binding.c.visibility = View.VISIBLE
            }
        }

        // The options button icon follows the save-visible flag.
        if (state.isSaveVisibleFlag) {
            binding.r.setIconResource(R.drawable.V0)
        } else {
            binding.r.setIconResource(R.drawable.T0)
        }

        binding.f.visibility =
            if (state.isArticlesButtonVisibleFlag) View.VISIBLE else View.GONE

        if (state.isArticlesOnPageVisibleFlag) {
            showLeafletPageHeader()
        } else {
            hideLeafletPageHeader()
        }

        binding.k.visibility =
            if (state.isShowArticlesFabVisibleFlag) View.VISIBLE else View.GONE
        binding.o.visibility =
            if (state.isNearbyStoresOptionVisibleFlag) View.VISIBLE else View.GONE
        binding.j.visibility =
            if (state.isShoppingListFabVisibleFlag) View.VISIBLE else View.GONE
    }

    private fun showLeafletPageHeader() {
        val fragment = getCurrentPageFragment()
        if (fragment is LeafletPageFragment) {
            fragment.setPageVisible(true)
        }
    }

    private fun hideLeafletPageHeader() {
        val fragment = getCurrentPageFragment()
        if (fragment is LeafletPageFragment) {
            fragment.setPageVisible(false)
        }
    }

    private fun hideAllPageViews() {
        binding.b.root.visibility = View.INVISIBLE
        binding.v.visibility = View.INVISIBLE
        binding.d.visibility = View.INVISIBLE
        binding.n.visibility = View.INVISIBLE

        binding.w.visibility = View.GONE
        binding.t.visibility = View.GONE
        binding.j.visibility = View.GONE
    }

    private fun showRecommendationView() {
        binding.v.visibility = View.VISIBLE
        binding.w.visibility = View.GONE
        binding.b.root.visibility = View.GONE
        binding.t.visibility = View.VISIBLE

        binding.d.visibility = View.GONE
        binding.n.visibility = View.GONE
    }

    private fun showToolbarDefault() {
        binding.t.visibility = View.GONE
        binding.b.root.visibility = View.VISIBLE
        binding.l.visibility = View.VISIBLE
        binding.v.visibility = View.VISIBLE

        binding.d.visibility = View.VISIBLE
        binding.n.visibility = View.VISIBLE
        binding.w.visibility = View.VISIBLE
    }

    private fun onDownloadStateChanged(state: Uy0.c) {
        // Only Uy0.b carries progress. Every other state resets the bar to 0 and hides it.
        if (state is Uy0.b) {
            binding.s.setProgress(state.a())
            binding.s.visibility = View.VISIBLE
        } else {
            binding.s.setProgress(0)
            binding.s.visibility = View.GONE
        }
    }

    private fun showSaveLeafletDialog() {
        resetUiState()
        AppAnalytics.trackSaveLeafletClicked(leaflet)
        py1.N(
            leaflet,
            (adapter as Wn0).l(currentPage)
        ).show(supportFragmentManager, "SAVE_LEAFLET_FRAGMENT_TAG")
    }

    private fun resetUiState() {
        viewModel.resetUiState()
    }

    @SuppressLint("RestrictedApi")
    private fun showOptionsMenu(v: View) {
        val popup = Yb1(this, v)
        popup.e().inflate(R.menu.c, popup.d())
        val state = viewModel.uiState.value
        val isMenuOpened = state?.isMenuOpenedFlag ?: false
        // setOptionalIconsVisible is restricted API, hence the MenuBuilder check and the lint
        // suppression.
        if (popup.d() is MenuBuilder) {
            val m = popup.d() as MenuBuilder
            m.setOptionalIconsVisible(true)
            for (item in m.visibleItems) {
                // 8 dp of horizontal inset around each icon and none vertically. At a density of
                // 2.75 that is 22 px.
                val defaultPadding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
                        .toInt()

                val iconMarginPx = 0

                if (item.icon != null) {
                    val color = Extensions.resolveThemeColor(
                        this,
                        com.google.android.material.R.attr.u3,
                        TypedValue(),
                        true
                    )

                    val insetDrawable = InsetDrawable(item.icon, defaultPadding, iconMarginPx, defaultPadding, iconMarginPx)

                    // mutate() keeps the tint from reaching other drawables that share the icon's
                    // state.
                    WT.n(insetDrawable.mutate(), color)
                    item.setIcon(insetDrawable)
                }

                // The save item is shown only while the menu-opened flag is set, and the flag is
                // false when no state exists yet.
                if (item.itemId == R.id.U8) {
                    item.setVisible(isMenuOpened)
                }
            }
        }

        popup.j { viewModel.onMenuDismissed() }
        popup.k { onPopupMenuItemClick(it) }
        popup.l()
    }

    private fun onPopupMenuItemClick(item: MenuItem): Boolean {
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
        resetUiState()
        hG1.W(
            leaflet,
            (adapter as Wn0).l(currentPage)
        ).show(supportFragmentManager, "share_fragment")
        AppAnalytics.trackShareLeaflet(
            leaflet,
            (adapter as Wn0).l(currentPage),
            false
        )
    }

    override fun m(leaflet: Leaflet, page: Int) {
        AppAnalytics.trackPageDownload(leaflet, page)
        leafletDownloadUseCase.d(leaflet, page)
    }

    override fun q(leaflet: Leaflet) {
        AppAnalytics.trackLeafletDownload(leaflet)
        leafletDownloadUseCase.c(leaflet)
    }

    /**
     * Update toolbar title
     */
    @SuppressLint("DefaultLocale")
    fun updateToolbarTitle(firstNumber: Int) {
        // %02d pads to two digits but never truncates. Page 3 of 12 gives "03/12", and page 120
        // stays "120".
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
        spannable.setSpan(sizeSpan, 0, pageNumberStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(
            secondaryColorSpan,
            pageNumberStr.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.l.text = spannable
        (adapter as? Wn0)
            ?.let { imagesAdapter ->
                val contentPosition = imagesAdapter.p(currentPage)
                // Content positions are zero-based, and the tracked page number is 1-based.
                trackLeafletPage(contentPosition + 1)
            }
    }

    override fun i(): View {
        return binding.u
    }

    private fun submitShoppingListItem() {
        val text = binding.i.g.text.toString()
        val query = text.ifEmpty { binding.i.g.hint.toString() }
        binding.i.g.text.clear()
        val pagePosition = (adapter as Wn0).l(currentPage)
        viewModel.addShoppingListItem(query, pagePosition)
    }

    private fun hideShoppingListInput() {
        viewModel.onShoppingListHidden()
    }

    private fun showPageSelector() {
        resetUiState()
        // l() minus one gives the zero-based index the selector sheet expects as its current page.
        val currentPageNumber = (adapter as Wn0).l(currentPage) - 1
        val pages = ArrayList<PageSelector>().apply {
            // The list covers regular pages plus inserts. Pages without a preview URL are left
            // out.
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

    /**
     * Back is consumed in this order: shopping list input, nearby stores, article overlay, zoom
     * reset. Only when none applies does the activity close.
     */
    override fun onBackPressed() {
        if (binding.u.visibility == View.VISIBLE) {
            hideShoppingListInput()
            return
        }

        if (binding.q.visibility == View.VISIBLE) {
            hideNearbyStores()
            return
        }

        val currentUiState = viewModel.uiState.value
        if (currentUiState != null && currentUiState.isArticlesOnPageVisibleFlag) {
            viewModel.resetUiState()
            return
        }

        // The image view for the current item carries the tag "currentView" plus the item index.
        val currentImageView = binding.m.findViewWithTag<TouchImageView>(
            "currentView" + binding.m.currentItem
        )
        if (currentImageView != null && currentImageView.isZoomed()) {
            currentImageView.resetZoom()
        } else {
            // The event is only logged. Closing still proceeds through super.onBackPressed.
            if (appReviewHelper.c()) {
                FirebaseAnalytics.getInstance(this).logEvent("show_share_dialog", null)
            }
            super.onBackPressed()
        }
    }

    fun isRecommendationPage(): Boolean {
        // Fragments are found by the tag "f" followed by p() of the current pager item.
        // getCurrentPageFragment uses the same scheme, so both must change together.
        val currentFragment =
            supportFragmentManager.findFragmentByTag("f" + (adapter as Wn0).p(binding.m.currentItem))
        return settingsModule.isRecommendationPageShown() && currentFragment is RecommendationFragment
    }

    private fun onAddToShoppingListClick() {
        val contentPage = (adapter as Wn0).l(currentPage)
        val page = (adapter as Wn0).p(currentPage)
        val pageUrl = leaflet.getPageUrl(contentPage)
        val size = getCurrentImageSize()
        val height = size.b()
        val width = size.a()
        // The !! throws when the current content page has no URL.
        viewModel.onAddToShoppingListClicked(height, width, pageUrl!!, page, contentPage)
    }

    private fun onOptionsButtonClick() {
        resetUiState()
        viewModel.onOptionsClicked()
    }

    private fun onArticlesButtonClick(v: m3) {
        resetUiState()
        viewModel.onArticlesClicked((v.m.currentItem).let { (adapter as Wn0).p(it) })
    }

    private fun onNearbyStoresClick(v: m3) {
        resetUiState()
        val navHost = supportFragmentManager
            .findFragmentById(R.id.m7) as NavHostFragment
        val navController = navHost.navController
        // The graph is re-inflated on every open with X1 as the start destination and the store's
        // usable name as its argument. hideNearbyStores pops X1 inclusively.
        val navGraph = navController.navInflater.inflate(R.navigation.a)
        navGraph.setStartDestination(R.id.X1)
        val args = Bundle().also {
            it.putString("storeUsableName", leaflet.store.usableName)
        }
        navController.setGraph(navGraph, args)
        v.q.visibility = View.VISIBLE
        // Visibility is mirrored in the view model, so it stays in step with the container.
        viewModel.setNearbyStoresVisible(true)
    }

    /**
     * Set start view element and view listeners
     */
    private fun setupClickListeners() {
        with(binding) {
            g.setOnClickListener { onBackPressed() }
            i.b.setOnClickListener { submitShoppingListItem() }
            i.c.setOnClickListener { hideShoppingListInput() }
            l.setOnClickListener { showPageSelector() }
            m.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Updated first, because the view model call, trackPageView and
                    // updateLeafletTracker all read currentPage.
                    currentPage = position
                    val pagerAdapter = adapter as Wn0
                    viewModel.onPageChanged(
                        pagerAdapter.p(position),
                        isRecommendationPage(),
                        pagerAdapter.g(position)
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
            s.setOnClickListener { leafletDownloadUseCase.b() }
        }
    }

    override fun onAdLoaded() {
        adContainerView.visibility = View.VISIBLE
    }

    protected fun initBanner() {
        // Hidden until onAdLoaded makes it visible, so an empty banner takes no space.
        adContainerView.visibility = View.GONE
        AdBannerManager.attachBanner(bannerView, this)
    }

    private fun updateLeafletTracker() {
        // The page tracker is paused on inserts and on the recommendation page, and runs otherwise
        // with the page from l().
        if (!leaflet.hasInsertAt(currentPage + 1) && !isRecommendationPage()) {
            leafletTracker.f(leaflet, (adapter as Wn0).l(currentPage))
        } else {
            leafletTracker.e()
        }
    }

    private fun trackLeafletPage(currentLeafletPage: Int) {
        // Runs in lifecycleScope, so it is cancelled with the activity. Blank long URLs are
        // skipped.
        lifecycleScope.launch {
            val pageLongUrl = leaflet.getPageLongUrl(currentLeafletPage)

            if (!pageLongUrl.isNullOrBlank()) {
                leafletPageLongUrlUseCase.execute(currentLeafletPage, pageLongUrl)
            }
        }
    }

    protected open fun trackPageView() {
        // Adapters with ad pages need p() to turn a pager position into a content position.
        // Otherwise currentPage is used directly, with +1 for the 1-based insert and description
        // lookups.
        if (adapter is Vz0) {
            // Ad pages are reported on their own and never record a store visit.
            if ((adapter as Wn0).g(currentPage)) {
                AppAnalytics.trackAdvertPageView(leaflet, currentPage + 1, this)
            } else {
                val currentPosition =
                    (adapter as Wn0).p(currentPage)
                if (!leaflet.hasInsertAt(currentPosition + 1)) {
                    viewModel.recordStoreVisit(
                        leaflet.storeId,
                        leaflet.store.visibleName
                    )
                    if (leaflet is ShoppingListLeaflet) {
                        if (leaflet.hasPageDescription(currentPage + 1))
                            AppAnalytics.trackShoppingListPageView(
                                leaflet.toString(),
                                leaflet.getPageDescription(currentPage + 1),
                                currentPage + 1,
                                leaflet.pageCount,
                                this
                            )
                        else
                            AppAnalytics.trackShoppingListPageView(
                                leaflet.toString(),
                                null, currentPage + 1, leaflet.pageCount, this
                            )
                    } else {
                        AppAnalytics.trackLeafletPageView(
                            leaflet,
                            (adapter as Wn0).l(
                                currentPage
                            ),
                            this
                        )
                    }
                } else {
                    AppAnalytics.trackInsertPageView(leaflet, currentPosition + 1, this)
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
                        AppAnalytics.trackShoppingListPageView(
                            leaflet.toString(),
                            leaflet.getPageDescription(currentPage + 1),
                            currentPage + 1,
                            leaflet.pageCount,
                            this
                        )
                    else
                        AppAnalytics.trackShoppingListPageView(
                            leaflet.toString(),
                            null,
                            currentPage + 1,
                            leaflet.pageCount,
                            this
                        )
                } else if (leaflet is SearchResultsLeaflet) {
                    AppAnalytics.trackSearchResultsPageView(
                        leaflet.toString(),
                        leaflet.getPageDescription(currentPage + 1),
                        (leaflet as SearchResultsLeaflet).searchedProductText,
                        currentPage + 1, leaflet.pageCount,
                        this
                    )
                } else {
                    AppAnalytics.trackLeafletPageView(
                        leaflet,
                        (adapter as Wn0).l(
                            currentPage
                        ),
                        this
                    )
                }
            } else {
                AppAnalytics.trackInsertPageView(leaflet, currentPage + 1, this)
            }
        }
    }

    private fun getCurrentPageFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag("f" + (adapter as Wn0).p(binding.m.currentItem))
    }

    /**
     * Get current image size, falling back to the pager size
     * @return size of the currently displayed page image
     */
    private fun getCurrentImageSize(): KN1 {
        val currentContentPosition =
            (adapter as Wn0).p(currentPage)
        var currentView = binding.m.findViewWithTag<SelectableTouchImageView>(
            "currentView" + binding.m.currentItem
        )
        // Falls back to the view tagged with the previous pager position.
        if (currentView == null) {
            currentView = binding.m.findViewWithTag(
                "currentView" + (currentPage - 1)
            )
        }
        // The last tag fallback appends the literal "1" to the content position, so position 4
        // gives "currentView41" and not position 5. If no view matches, the pager's own width and
        // height are used.
        if (currentView == null) {
            currentView = binding.m.findViewWithTag(
                "currentView" + currentContentPosition + "1"
            )
        }

        return if (currentView != null && currentView.originalSize != null) {
            KN1(currentView.originalSize!!.width, currentView.originalSize!!.height)
        } else KN1(
            binding.m.width,
            binding.m.height
        )
    }

    override fun onDestroy() {
        // Downloads, the banner and subscriptions are released before super.onDestroy.
        leafletDownloadUseCase.g()
        AdBannerManager.destroyBanner(bannerView)
        subscriptions.g()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        AdBannerManager.pauseBanner(bannerView)
    }

    override fun onResume() {
        super.onResume()
        AdBannerManager.resumeBanner(bannerView)
    }

    override fun onStart() {
        // The tracker is started before super.onStart with the page from l(). onStop stops it with
        // e().
        leafletTracker.d(leaflet, (adapter as Wn0).l(currentPage))
        super.onStart()
    }

    override fun onStop() {
        leafletTracker.e()
        super.onStop()
    }

    companion object {
        /**
         * The same request code is used for both the browser launch and the leaflet launch.
         */
        const val REQUEST_CODE: Int = 1000
        const val READ_ONLY_ARG = "ARG_READ_ONLY"
        const val SEARCH_RESULTS_LEAFLET_KEY = "KEY_SEARCH_RESULTS_LEAFLET"
        private const val IS_INSERT_PAGE_KEY = "KEY_IS_INSERT_PAGE"

        /**
         * Open leaflet by element type
         */
        @JvmStatic
        fun openLeaflet(leaflet: Leaflet, activity: Activity) {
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
            // A non-empty redirect URL opens externally with ACTION_VIEW instead of this activity.
            // Any failure to start it, such as no handling app, is recorded in Crashlytics instead
            // of thrown.
            if (model.formattedRedirectUrl != null && model.formattedRedirectUrl != "") {
                if (model.formattedRedirectUrl != null && model.formattedRedirectUrl != "") {
                    val sendWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(model.formattedRedirectUrl))
                    try {
                        activity.startActivityForResult(sendWebIntent, REQUEST_CODE)
                    } catch (e: Exception) {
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
                    leafletIntent.putExtra(SEARCH_RESULTS_LEAFLET_KEY, SearchResultsLeaflet.toExtra(model))
                } else {
                    leafletIntent.putExtra("leaflet", model)
                }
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
            openLeafletPage(
                model,
                insertPosition, activity, false, true
            )
        }

        @JvmStatic
        fun openReadOnly(model: Leaflet, activity: Activity) {
            openLeafletPage(model, null, activity, true)
        }
    }
}
