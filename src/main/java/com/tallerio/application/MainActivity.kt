package com.tallerio.application

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.k
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.Extensions
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import com.tallerio.application.view.calendar.CalendarActivity
import com.tallerio.application.view.gdpr.ConsentManager
import com.tallerio.application.view.tallerio.share.LeafletNotFoundActivity
import com.tallerio.application.view.localization.LocationActivity
import com.tallerio.application.view.menu.MenuBottomSheet
import com.tallerio.application.view.offlines.OfflineTallerioActivity
import com.tallerio.application.view.onboargind.OnboardingHostActivity
import com.tallerio.application.view.preferences.PreferencesActivity
import com.tallerio.application.view.recipe.host.RecipeHostActivity
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardStartLocation
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity
import com.cyvodex.ad.ActivityMainBinding
import com.cyvodex.ad.AppReviewHelper
import com.cyvodex.ad.JE
import com.cyvodex.ad.KI0
import com.cyvodex.ad.NavDataProvider
import com.cyvodex.ad.PF1
import com.cyvodex.ad.PK1
import com.cyvodex.ad.Q8
import com.cyvodex.ad.V3
import com.cyvodex.ad.Y21
import com.cyvodex.ad.Yc
import com.cyvodex.ad.ad
import com.cyvodex.ad.co
import com.cyvodex.ad.jP1
import com.cyvodex.ad.k62
import com.cyvodex.ad.or0
import com.cyvodex.ad.s40
import com.cyvodex.ad.wY1
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Q8
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    @or0
    lateinit var consentManager: ConsentManager

    @or0
    lateinit var appReviewHelper: AppReviewHelper

    private val viewModel: MainViewModel by viewModels()

    @or0
    lateinit var navDataProvider: NavDataProvider

    @or0
    lateinit var applicationNotificationsManager: ApplicationNotificationsManager

    @or0
    lateinit var appUpdateManager: Yc

    private lateinit var navController: NavController

    private var lastBackPressTime: Long = 0

    private val intentLauncher = registerForActivityResult(
        V3.m()
    ) { result ->
        if (result.e() == RESULT_OK) {
            viewModel.onOnboardingCompleted()
        }
    }

    private val resultLauncher = registerForActivityResult(s40()) { result ->
        if (result == RESULT_OK) {
            viewModel.onRequestResultOk()
        }
    }

    private val permissionLauncher = registerForActivityResult(
        V3.l()
    ) { isGranted ->
        viewModel.onNotificationsPermissionHandled()
    }

    @Suppress("ConvertLambdaToReference")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This and the theme are set before super.onCreate and setContentView, so the inflated
        // layout picks up the theme.
        jP1.b.a(this)
        setTheme(R.style.h0)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Extensions.applyWindowInsets(this, R.id.w6)

        setupFab()
        setupNavigation()
        registerBackPressHandler()
        registerObservers()
        trackShortcut()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent() is not replaced here, so handleNotificationIntent and trackShortcut keep
        // reading the intent the activity was created with.
        viewModel.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1000 -> {
                // This ignores resultCode; only the review helper decides whether the store is
                // opened.
                if (appReviewHelper.shouldOpenStore()) {
                    Extensions.openAppInStore(this)
                }
            }

            1100 -> {
                if (resultCode == RESULT_OK) {
                    viewModel.onActivityResultOk()
                }
            }

            1240 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val action = data.getBooleanExtra(OfflineTallerioActivity.RESULT_GO_TO_TALLERIO_EXTRA, false)
                    if (action) {
                        val destination = Uri.parse("tallerio:///" + navDataProvider.tallerioRoute())
                        val navOptions = k.a()
                            .k(R.id.P5, true)
                            .a()
                        navController.g0(destination, navOptions)
                    }
                }
            }

            IMPORT_REQUEST_CODE -> {
                if (resultCode == RESULT_OK && data != null) {
                    // -1 means the result carried no list id, and nothing is opened.
                    val shoppingListId = data.getLongExtra("RES_SHOPPING_LIST_ID", -1L)
                    val isExisting = data.getBooleanExtra("RES_SHOPPING_LIST_EXISTED_BEFORE", false)
                    val deepLink: String? = data.getStringExtra("RES_DEEP_LINK")

                    if (shoppingListId != -1L) {
                        ShoppingListActivity.start(this, shoppingListId, isExisting)
                        // Only newly imported lists are tracked here. Lists opened without
                        // importing are tracked in openShoppingList.
                        if (!isExisting) {
                            AppAnalytics.trackSharedShoppingListOpened(false, deepLink)
                        }
                    }
                }
            }
        }
    }

    private fun registerBackPressHandler() {
        onBackPressedDispatcher.i(
            object : Y21(true) {
                override fun handleOnBackPressed() {
                    // A second press within BACK_PRESS_INTERVAL_MS of the previous one closes the
                    // activity; otherwise a toast is shown. With a press at 10000 ms, a press at
                    // 11500 ms finishes (10000 + 2000 > 11500), but one at 12500 ms only shows the
                    // toast again.
                    if (lastBackPressTime + BACK_PRESS_INTERVAL_MS > System.currentTimeMillis()) {
                        finish()
                    } else {
                        Extensions.showToast(
                            this@MainActivity,
                            getString(R.string.x8).format(
                                getString(R.string.I)
                            )
                        )
                    }
                    // Every press resets the timestamp, including the one that showed the toast.
                    // Because it starts at 0, the first press never finishes the activity.
                    lastBackPressTime = System.currentTimeMillis()
                }
            }
        )
    }

    private fun registerObservers() {
        viewModel.getTallerioResult().k(this) { result ->
            wY1.a.k(result.toString())
        }
        viewModel.getUiState().k(this) { action ->
            handleActions(action)
        }
    }

    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.v0(R.id.V6) as NavHostFragment
        navController = navHostFragment.j()

        val navGraph =
            navController.R().b(R.navigation.a)
        // The start destination comes from the provider and is set before the graph is handed to
        // the controller, so the first screen shown is that destination, not the graph's default.
        navGraph.k0(navDataProvider.startDestinationId())
        navController.U0(navGraph)

        binding.bottomNavigation.apply {
            co.a(this, navController)

            setOnItemReselectedListener {
                viewModel.onNavigationItemReselected(it.itemId)
            }

            setOnItemSelectedListener {
                // The F6 item opens the menu sheet instead of navigating. Returning false keeps
                // the bar from marking it as selected.
                if (it.itemId == R.id.F6) {
                    MenuBottomSheet
                        .newInstance()
                        .show(supportFragmentManager, MENU_TAG)
                    return@setOnItemSelectedListener false
                } else {
                    androidx.navigation.ui.c.k(it, navController)
                }
                return@setOnItemSelectedListener true
            }
        }

        navController.s { _, destination, _ ->
            updateBottomBarVisibility(destination.u())
        }
    }

    private fun setupFab() {
        binding.fab.setOnClickListener {
            ShoppingListDashboardActivity.start(this, ShoppingListDashboardStartLocation.FAB)
        }
    }

    private fun requestNotificationPermission() {
        // Below Android 13, POST_NOTIFICATIONS is not a runtime permission, so no prompt is shown
        // there. On every path the view model is told the permission was handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            JE.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.b(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            wY1.a.a("Permission for POST_NOTIFICATIONS already granted")
            viewModel.onNotificationsPermissionHandled()
        }
    }

    private fun trackShortcut() {
        // This runs only from onCreate, so shortcuts delivered through onNewIntent are not tracked
        // here.
        intent.action?.also {
            when (it) {
                "shortcut.calendar" -> AppAnalytics.trackCalendarShortcut()
                "shortcut.shopping_list" -> AppAnalytics.trackShoppingListShortcut()
                "shortcut.loyalty_cards" -> AppAnalytics.trackLoyaltyCardsShortcut()
                else -> {
                    //no op
                }
            }
        }
    }

    private fun handleActions(action: MainAction) {
        when (action) {
            is MainAction.ShowConsentDialog -> {
                // Any exception from the consent flow is logged, and the activity keeps running.
                lifecycleScope.launch {
                    try {
                        consentManager.tryToShowConsent(this@MainActivity)
                    } catch (e: Exception) {
                        wY1.a.e(e)
                    }
                }
            }
            is MainAction.OpenLeaflet -> ImagesActivityBase.Companion.openLeaflet(
                action.leaflet, this@MainActivity
            )
            is MainAction.OpenLeafletOnPage -> ImagesActivityBase.Companion.launchLeaflet(
                action.leaflet,
                action.page,
                this@MainActivity,
                false
            )
            is MainAction.OpenLeafletOnInsertPage -> ImagesActivityBase.Companion.launchInsertPage(
                this@MainActivity,
                action.leaflet,
                action.insertPage
            )
            is MainAction.OpenTallerioFromStore -> {
                if (action.showAddedToFavourite) {
                    Extensions.showToast(
                        this@MainActivity,
                        getString(R.string.Gc, action.store.name)
                    )
                }
                with(NavigationActions) {
                    navController.m0(toStoreTallerio(action.store.id))
                }
            }
            is MainAction.OpenShare -> shareApp()
            is MainAction.ShowShoppingListImportDecisionDialog -> {
                // Choosing to import starts the import for a result under IMPORT_REQUEST_CODE. The
                // other choice opens the remote list directly.
                KI0(this)
                    .m(R.string.Va)
                    .B(R.string.Ua) { _, _ -> importShoppingList(action.remoteShoppingListId, action.deepLink) }
                    .r(R.string.Wa) { _, _ -> openShoppingList(action.remoteShoppingListId, action.deepLink) }
                    .O()
            }
            is MainAction.ShowLeafletNotFound -> LeafletNotFoundActivity.start(this)
            is MainAction.InitialLoadingSuccess -> {
                // The notification extras are handled before the view model reads the launch
                // intent, and onInitialLoadingHandled is reported only after both.
                PK1.a.a(this)

                handleNotificationIntent()
                viewModel.handleIntent(intent)
                viewModel.onInitialLoadingHandled()
            }
            is MainAction.ShowAddToShoppingListFromDeepLinkFail -> {
                Extensions.showToastRes(
                    this,
                    R.string.x,
                    Toast.LENGTH_LONG
                )
            }
            is MainAction.ShowAddToShoppingListFromDeepLinkSuccess -> {
                Extensions.showToastMessage(
                    this,
                    getString(R.string.y, action.productName, action.shoppingListName),
                    Toast.LENGTH_LONG
                )
            }
            is MainAction.RequestResult -> resultLauncher.b(Unit)
            is MainAction.ShowLogoutWarningDialog -> {
                Extensions.showLogoutWarningDialog(this) {
                    viewModel.onLogoutConfirmed()
                }
            }
            is MainAction.StartForceInAppUpdate -> appUpdateManager.d(
                action.appUpdateInfo,
                this@MainActivity,
                ad.c(1),
                UPDATE_REQUEST_CODE
            )
            is MainAction.OpenRecipes -> RecipeHostActivity.start(this)
            is MainAction.OpenRecipe -> RecipeHostActivity.startWithRecipe(
                this@MainActivity,
                action.recipeId
            )
            is MainAction.OpenSettings -> PreferencesActivity.start(this)
            MainAction.OpenShoppingDays -> CalendarActivity.start(this)
            MainAction.AskForNotificationsPermission -> requestNotificationPermission()
            MainAction.ShowOnboarding -> openOnboarding()
            is MainAction.HandleNewIntentImmediately -> viewModel.handleIntent(action.intent)
            MainAction.ShowUserLoggedOutAutomatically ->
                Extensions.showToastRes(
                    this, R.string.b0,
                    Toast.LENGTH_LONG
                )
            is MainAction.OpenCloseToMe -> {
                Extensions.safeNavigate(
                    navController,
                    NavigationActions.toShortcut("shortcut.close_to_me")
                )
            }
            is MainAction.OpenSetLocation -> LocationActivity.start(
                this,
                true
            )
            is MainAction.OpenLoyaltyCards -> {
                Extensions.safeNavigate(
                    navController,
                    NavigationActions.toLoyaltyCards()
                )
            }
            is MainAction.OpenSearch -> {
                Extensions.safeNavigate(
                    navController,
                    NavigationActions.toSearch()
                )
            }
            is MainAction.OpenShoppingList -> ShoppingListDashboardActivity.start(this, null)
            is MainAction.OpenFavourites -> Extensions.safeNavigate(
                navController,
                NavigationActions.toShortcut("shortcut.favourites")
            )
        }
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent is ignored.
        intent?.let { viewModel.handleIntent(it) }
    }

    private fun handleNotificationIntent() {
        intent.getParcelableExtra<ApplicationNotificationsManager.NotificationContent>(
            "INTENT_KEY_NOTIFICATION_CONTENT"
        )?.let { notification ->
            when (notification.target) {
                is ApplicationNotificationsManager.NotificationTarget.DeepLink -> {
                    handleIntent(intent)

                    // For deep link targets, the view model gets the intent first and the web page
                    // opens 1000 ms later.
                    notification.links.webpageLink?.let { webpageLink ->
                        lifecycleScope.launch {
                            delay(1000)
                            openUrl(k62.f(webpageLink)!!)
                        }
                    }
                }
                else -> {
                    notification.links.webpageLink?.let {
                        openUrl(k62.f(it)!!)
                    }
                }
            }
            // The notification extras are removed after handling, so reading this intent again
            // does not handle the same notification twice.
            applicationNotificationsManager.onNotificationOpened(intent)
            intent.removeExtra("INTENT_KEY_NOTIFICATION_CONTENT")
            intent.removeExtra("INTENT_KEY_NOTIFICATION_CHANNEL")
        }
    }

    private fun updateBottomBarVisibility(id: Int) {
        when (id) {
            navDataProvider.fabDestinationId()
            -> binding.fab.U()
            // F6 leaves the fab in whatever state the previous destination set.
            R.id.F6 -> Unit
            else -> binding.fab.I()
        }
    }

    private fun importShoppingList(remoteShoppingListId: String, deepLink: String) {
        ShoppingListImportActivity.start(
            this,
            remoteShoppingListId,
            deepLink,
            IMPORT_REQUEST_CODE
        )
    }

    private fun openShoppingList(remoteShoppingListId: String, deepLink: String) {
        remoteShoppingListId.also {
            ShoppingListActivity.startForRemoteList(this, it)
            AppAnalytics.trackSharedShoppingListOpened(true, deepLink)
        }
    }

    private fun shareApp() {
        AppAnalytics.trackShareClicked()
        val title: String = getString(R.string.da)
        val chooserTitle: String = String.format(getString(R.string.ea), getString(R.string.dd))
        PF1.a(this)
            .w("text/plain")
            .v(chooserTitle)
            .u(String.format(title, getString(R.string.I)))
            .x()
    }

    private fun openOnboarding() {
        intentLauncher.b(
            Intent(this@MainActivity, OnboardingHostActivity::class.java)
        )
    }

    private fun openUrl(url: String) {
        // startActivity throws when no app can handle the URL. That is logged instead of crashing.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            wY1.a.e(e)
        }
    }

    companion object {

        private const val UPDATE_REQUEST_CODE = 9505

        /**
         * This must differ from the literal request codes handled in onActivityResult: 1000, 1100
         * and 1240.
         */
        private const val IMPORT_REQUEST_CODE = 9405

        private const val MENU_TAG = "menu_tag"

        private const val BACK_PRESS_INTERVAL_MS = 2000L
    }
}
