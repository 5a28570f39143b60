/*
 * Runs the app's main screen: a navigation host with a bottom bar and a floating action button,
 * driven by a MainViewModel whose uiState emits MainAction values. onCreate builds the views, the
 * navigation graph and the listeners, then observes the view model, and handleActions turns each
 * emitted action into navigation, another activity, a dialog, a toast, or a consent, review,
 * permission or update flow. Results come back through three registered launchers and through
 * request codes in onActivityResult, and most of them report to the view model or open a follow-up
 * screen. Intents from onNewIntent, deep links and notification extras go to the view model, which
 * answers with more actions.
 */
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
import androidx.navigation.NavOptions
import androidx.navigation.ui.NavigationUI
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.common.applyWindowInsets
import com.tallerio.application.common.navigateSafely
import com.tallerio.application.common.openUri
import com.tallerio.application.common.requestInAppReview
import com.tallerio.application.common.showConfirmDialog
import com.tallerio.application.common.showToast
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
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyvodex.ad.NavDataProvider
import androidx.core.app.ShareCompat
import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.OnBackPressedCallback
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.cyvodex.ad.TrackingUrls
import javax.inject.Inject
import com.cyvodex.ad.SignInContract
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var appReviewHelper: AppReviewHelper

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes and its
     * LiveData hands the latest value to each new observer.
     */
    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var navDataProvider: NavDataProvider

    @Inject
    lateinit var applicationNotificationsManager: ApplicationNotificationsManager

    @Inject
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Assigned only in setupNavigation; handleActions and onActivityResult navigate through it, so
     * reading it before onCreate has run setupNavigation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Starts at zero, so the first back press is always treated as a first press and only shows
     * the hint toast.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Result launchers are created as properties because registerForActivityResult must be called
     * before the activity reaches STARTED; launching them later from handleActions is allowed.
     */
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only an onboarding screen that finishes with RESULT_OK counts as dismissed; a
            // cancelled one leaves the view model state unchanged.
            viewModel.onOnboardingDismissed()
        }
    }

    private val resultLauncher = registerForActivityResult(SignInContract()) { result ->
        if (result == RESULT_OK) {
            viewModel.refreshSession()
        }
    }

    /**
     * The callback ignores isGranted: the consent dialog follows whether notifications were
     * allowed or denied, matching the already-granted path in requestNotificationPermission.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        viewModel.showConsentDialog()
    }

    @Suppress("ConvertLambdaToReference")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate, and the theme set before the
        // layout is inflated, so that the views pick it up.
        installSplashScreen()
        setTheme(R.style.h0)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowInsets(R.id.w6)

        // setupNavigation assigns navController, which the observers registered afterwards depend
        // on when they navigate.
        setupFab()
        setupNavigation()
        registerBackPressHandler()
        registerObservers()
        trackShortcut()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // super.onNewIntent does not replace getIntent(), so the property intent still holds the
        // launch intent; the new one goes only to the view model, which may answer with
        // HandleNewIntentImmediately.
        viewModel.onNewIntentToHandle(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActivityResumed()
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each branch matches a request code of a legacy startActivityForResult call; codes with
        // no branch, including UPDATE_REQUEST_CODE, are ignored.
        when (requestCode) {
            1000 -> {
                // This branch does not check resultCode; whether to send the user to the Play
                // Store listing is left entirely to appReviewHelper.
                if (appReviewHelper.shouldOpenStore()) {
                    openUri(Uri.parse("market://details?id=$packageName"))
                }
            }

            1100 -> {
                if (resultCode == RESULT_OK) {
                    viewModel.refreshData()
                }
            }

            1240 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // The extra defaults to false, so a missing extra leads to no navigation.
                    val action = data.getBooleanExtra(OfflineTallerioActivity.RESULT_GO_TO_TALLERIO_EXTRA, false)
                    if (action) {
                        val destination = Uri.parse("tallerio:///" + navDataProvider.tallerioRoute())
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.P5, true)
                            .build()
                        navController.navigate(destination, navOptions)
                    }
                }
            }

            IMPORT_REQUEST_CODE -> {
                if (resultCode == RESULT_OK && data != null) {
                    // -1 marks a missing id; in that case no list is opened and nothing is
                    // tracked.
                    val shoppingListId = data.getLongExtra("RES_SHOPPING_LIST_ID", -1L)
                    val isExisting = data.getBooleanExtra("RES_SHOPPING_LIST_EXISTED_BEFORE", false)
                    val deepLink: String? = data.getStringExtra("RES_DEEP_LINK")

                    if (shoppingListId != -1L) {
                        ShoppingListActivity.start(this, shoppingListId, isExisting)
                        // Only lists created by this import are tracked here, with false; opening
                        // a remote list without importing is tracked with true in
                        // openShoppingList.
                        if (!isExisting) {
                            AppAnalytics.trackSharedShoppingListOpened(false, deepLink)
                        }
                    }
                }
            }
        }
    }

    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Double press to exit: with a first press at 10000 ms, a second press at
                    // 11500 finishes the activity because 10000 + 2000 > 11500, while one at 12500
                    // only shows the toast again.
                    if (lastBackPressTime + BACK_PRESS_INTERVAL_MS > System.currentTimeMillis()) {
                        finish()
                    } else {
                        showToast(
                            getString(R.string.x8).format(
                                getString(R.string.I)
                            )
                        )
                    }
                    // Updated on every press, so each toast press restarts the two second window.
                    lastBackPressTime = System.currentTimeMillis()
                }
            }
        )
    }

    private fun registerObservers() {
        // Results on this stream are only logged; nothing on screen depends on them.
        viewModel.tallerioResult.observe(this) { result ->
            Timber.d(result.toString())
        }
        viewModel.uiState.observe(this) { action ->
            handleActions(action)
        }
    }

    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.V6) as NavHostFragment
        navController = navHostFragment.navController

        val navGraph =
            navController.navInflater.inflate(R.navigation.a)
        // The start destination is set on the graph before it is assigned, because assigning the
        // graph navigates to the start destination straight away.
        navGraph.setStartDestination(navDataProvider.startDestinationId())
        navController.graph = navGraph

        binding.bottomNavigation.apply {
            // setupWithNavController installs its own item listener, which the
            // setOnItemSelectedListener call below replaces, so ordinary items reach navigation
            // only through that replacement.
            NavigationUI.setupWithNavController(this, navController)

            // Tapping the selected tab again does not navigate; the view model decides what a
            // reselection does.
            setOnItemReselectedListener {
                viewModel.onMenuItemReselected(it.itemId)
            }

            setOnItemSelectedListener {
                if (it.itemId == R.id.F6) {
                    MenuBottomSheet
                        .newInstance()
                        .show(supportFragmentManager, MENU_TAG)
                    // Returning false opens the sheet without marking this item as selected, so
                    // the bar keeps highlighting the current destination.
                    return@setOnItemSelectedListener false
                } else {
                    NavigationUI.onNavDestinationSelected(it, navController)
                }
                return@setOnItemSelectedListener true
            }
        }

        // Runs on every destination change, including the start destination, so FAB visibility
        // always follows the visible screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateBottomBarVisibility(destination.id)
        }
    }

    private fun setupFab() {
        binding.fab.setOnClickListener {
            ShoppingListDashboardActivity.start(this, ShoppingListDashboardStartLocation.FAB)
        }
    }

    private fun requestNotificationPermission() {
        // Runtime permission is needed only from API 33; older devices and devices that already
        // granted it go straight to the consent dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            Timber.d("Permission for POST_NOTIFICATIONS already granted")
            viewModel.showConsentDialog()
        }
    }

    private fun trackShortcut() {
        // Only the launch intent is inspected, once per onCreate; shortcuts delivered later
        // through onNewIntent are not tracked here, and unknown or null actions are ignored.
        intent.action?.also {
            when (it) {
                "shortcut.calendar" -> AppAnalytics.trackTradingDaysShortcut()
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
                // Runs in lifecycleScope so it is cancelled with the activity; any exception from
                // the consent flow is logged rather than crashing.
                lifecycleScope.launch {
                    try {
                        consentManager.tryToShowConsent(this@MainActivity)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
            is MainAction.OpenLeaflet -> ImagesActivityBase.Companion.openLeaflet(
                action.leaflet, this@MainActivity
            )
            is MainAction.OpenLeafletOnPage -> ImagesActivityBase.Companion.openLeafletPage(
                action.leaflet,
                action.page,
                this@MainActivity,
                false
            )
            is MainAction.OpenLeafletOnInsertPage -> ImagesActivityBase.Companion.openInsertPage(
                this@MainActivity,
                action.leaflet,
                action.insertPage
            )
            is MainAction.OpenTallerioFromStore -> {
                // The toast only tells the user the store was favourited; navigation to the store
                // route follows in both cases.
                if (action.showAddedToFavourite) {
                    showToast(getString(R.string.Gc, action.store.name))
                }
                // Brings NavigationActions into scope so toStoreTallerio can be called without a
                // prefix.
                with(NavigationActions) {
                    navController.navigate(toStoreTallerio(action.store.usableName))
                }
            }
            is MainAction.OpenShare -> shareApp()
            is MainAction.ShowShoppingListImportDecisionDialog -> {
                // The positive button imports the remote list through ShoppingListImportActivity,
                // and the negative one opens it in place without importing.
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.Va)
                    .setPositiveButton(R.string.Ua) { _, _ -> importShoppingList(action.remoteShoppingListId, action.deepLink) }
                    .setNegativeButton(R.string.Wa) { _, _ -> openShoppingList(action.remoteShoppingListId, action.deepLink) }
                    .show()
            }
            is MainAction.ShowLeafletNotFound -> LeafletNotFoundActivity.start(this)
            is MainAction.InitialLoadingSuccess -> {
                // Runs after the first successful load, in this order: review prompt, notification
                // extras, deep link from the launch intent, then the notification permission
                // check.
                requestInAppReview()

                handleNotificationIntent()
                viewModel.handleDeepLinkIntent(intent)
                viewModel.checkNotificationPermission()
            }
            is MainAction.ShowAddToShoppingListFromDeepLinkFail -> {
                showToast(
                    R.string.x,
                    Toast.LENGTH_LONG
                )
            }
            is MainAction.ShowAddToShoppingListFromDeepLinkSuccess -> {
                showToast(
                    getString(R.string.y, action.productName, action.shoppingListName),
                    Toast.LENGTH_LONG
                )
            }
            is MainAction.LoginUser -> resultLauncher.launch(Unit)
            is MainAction.ShowLogoutWarningDialog -> {
                // The view model logs out only after the user confirms the dialog.
                showConfirmDialog {
                    viewModel.logOut()
                }
            }
            is MainAction.StartForceInAppUpdate -> appUpdateManager.startUpdateFlowForResult(
                action.appUpdateInfo,
                this@MainActivity,
                AppUpdateOptions.defaultOptions(1),
                UPDATE_REQUEST_CODE
            )
            is MainAction.OpenRecipes -> RecipeHostActivity.start(this)
            is MainAction.OpenRecipe -> RecipeHostActivity.start(
                this@MainActivity,
                action.recipeId
            )
            is MainAction.OpenSettings -> PreferencesActivity.start(this)
            // These actions are objects, so they are matched by equality rather than with is.
            MainAction.OpenShoppingDays -> CalendarActivity.start(this)
            MainAction.AskForNotificationsPermission -> requestNotificationPermission()
            MainAction.ShowOnboarding -> openOnboarding()
            is MainAction.HandleNewIntentImmediately -> viewModel.handleDeepLinkIntent(action.newIntent)
            MainAction.ShowUserLoggedOutAutomatically ->
                showToast(
                    R.string.b0,
                    Toast.LENGTH_LONG
                )
            is MainAction.OpenCloseToMe -> {
                // navigateSafely is used for in-graph destinations; navigation to other screens
                // goes through their activities' start methods instead.
                navController.navigateSafely(NavigationActions.toShortcut("shortcut.close_to_me"))
            }
            is MainAction.OpenSetLocation -> LocationActivity.launch(
                this,
                true
            )
            is MainAction.OpenLoyaltyCards -> {
                navController.navigateSafely(NavigationActions.toLoyaltyCards())
            }
            is MainAction.OpenSearch -> {
                navController.navigateSafely(NavigationActions.toSearch())
            }
            is MainAction.OpenShoppingList -> ShoppingListDashboardActivity.start(this, null)
            is MainAction.OpenFavourites -> navController.navigateSafely(NavigationActions.toShortcut("shortcut.favourites"))
        }
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let { viewModel.handleDeepLinkIntent(it) }
    }

    private fun handleNotificationIntent() {
        // The notification payload is a Parcelable placed on the launch intent; without it this
        // method does nothing.
        intent.getParcelableExtra<ApplicationNotificationsManager.NotificationContent>(
            "INTENT_KEY_NOTIFICATION_CONTENT"
        )?.let { notification ->
            when (notification.notificationTarget) {
                is ApplicationNotificationsManager.NotificationTarget.DeepLink -> {
                    // For deep link targets, the view model gets the intent right after this
                    // (InitialLoadingSuccess) and the web page opens 1000 ms later.
                    notification.notificationLinks.webpageLink?.let { webpageLink ->
                        lifecycleScope.launch {
                            // The web page opens one second after the deep link has been handed to
                            // the view model; webpageLink is captured before the extras are
                            // removed below.
                            delay(1000)
                            // TrackingUrls.prepare adjusts the link before it is opened in an
                            // external viewer through openUrl.
                            openUrl(TrackingUrls.prepare(webpageLink)!!)
                        }
                    }
                }
                else -> {
                    notification.notificationLinks.webpageLink?.let {
                        openUrl(TrackingUrls.prepare(it)!!)
                    }
                }
            }
            // The click is reported, then both notification extras are removed so that a later
            // pass over the same intent finds no content and does not open the page twice.
            applicationNotificationsManager.onNotificationClicked(intent)
            intent.removeExtra("INTENT_KEY_NOTIFICATION_CONTENT")
            intent.removeExtra("INTENT_KEY_NOTIFICATION_CHANNEL")
        }
    }

    private fun updateBottomBarVisibility(id: Int) {
        when (id) {
            // fabDestinationId is compared first, so if it ever equalled R.id.F6 the FAB would be
            // shown rather than left as is.
            navDataProvider.fabDestinationId()
            -> binding.fab.show()
            // For this id the FAB keeps its current visibility.
            R.id.F6 -> Unit
            else -> binding.fab.hide()
        }
    }

    /**
     * The result returns to onActivityResult under IMPORT_REQUEST_CODE, which opens the imported
     * list.
     */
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
            // Opens the remote list directly by its remote id without importing it.
            ShoppingListActivity.startForRemoteList(this, it)
            AppAnalytics.trackSharedShoppingListOpened(true, deepLink)
        }
    }

    private fun shareApp() {
        AppAnalytics.trackShareClicked()
        val title: String = getString(R.string.da)
        // Both texts are format strings filled from other string resources; the chooser shows the
        // formatted title.
        val chooserTitle: String = String.format(getString(R.string.ea), getString(R.string.dd))
        ShareCompat.IntentBuilder(this)
            .setType("text/plain")
            .setChooserTitle(chooserTitle)
            .setText(String.format(title, getString(R.string.I)))
            .startChooser()
    }

    private fun openOnboarding() {
        // The onboarding result returns to intentLauncher, which reports a RESULT_OK dismissal to
        // the view model.
        intentLauncher.launch(
            Intent(this@MainActivity, OnboardingHostActivity::class.java)
        )
    }

    private fun openUrl(url: String) {
        try {
            // Any failure, such as no app able to open the URI, is logged and otherwise ignored.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object {

        /**
         * Passed to the Play in-app update flow, which reports back through onActivityResult.
         */
        private const val UPDATE_REQUEST_CODE = 9505

        /**
         * Used both when starting ShoppingListImportActivity and when matching its result.
         */
        private const val IMPORT_REQUEST_CODE = 9405

        /**
         * Fragment-manager tag under which the menu bottom sheet is shown.
         */
        private const val MENU_TAG = "menu_tag"

        /**
         * Window in milliseconds within which a second back press finishes the activity.
         */
        private const val BACK_PRESS_INTERVAL_MS = 2000L
    }
}
