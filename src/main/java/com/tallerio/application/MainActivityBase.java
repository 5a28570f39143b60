/*
 * Runs the main screen. It builds a drawer, a toolbar and a four-page ViewPager (promotions 0,
 * favourites 1, stores 2, categories 3), starts loading leaflet data through TallerioModule, and
 * then shows either the main content or an offline panel. onCreate sets up the views, starts the
 * load and reads launch extras. When loading succeeds, initMainContent routes the launch intent to
 * a leaflet, a shopping-list link or a leaflet-share link. Later intents arrive through
 * onNewIntent. Several flags are shared across callbacks: backPressed arms the exit-on-second-back
 * rule, userScrolling separates swipes from programmatic page changes, and pendingCallback runs
 * the consent dialog between onResume and onPause.
 */
package com.tallerio.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tallerio.application.common.Analytics;
import com.tallerio.application.common.ImportLinks;
import com.tallerio.application.common.ActivityHelper;
import com.tallerio.application.common.Shortcuts;
import com.tallerio.application.modules.AppSettings;
import com.tallerio.application.modules.CategoriesModule;
import com.tallerio.application.modules.TallerioModule;
import com.tallerio.application.modules.messages.MessagesModule;
import com.tallerio.application.view.common.MainActivityFragmentsListener;
import com.tallerio.application.view.tallerio.share.LeafletSharer;
import com.tallerio.application.models.Category;
import com.tallerio.application.models.Leaflet;
import com.tallerio.application.models.Store;
import com.tallerio.application.view.gdpr.ConsentManager;
import com.tallerio.application.view.hidden.HiddenStoresActivity;
import com.tallerio.application.view.tallerio.share.LeafletNotFoundActivity;
import com.tallerio.application.view.loyaltycard.CardListActivity;
import com.tallerio.application.view.offlines.OfflineTallerioActivity;
import com.tallerio.application.view.preferences.PreferencesActivity;
import com.tallerio.application.view.search.BottomPopupSearchFragment;
import com.tallerio.application.view.shoppinglist.dashboard.ShoppingListDashboardActivity;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportActivity;
import com.tallerio.application.view.shoppinglist.list.ShoppingListActivity;
import com.tallerio.application.view.shoppinglist.share.ShareShoppingListCommand;
import com.tallerio.application.view.wallet.HuaweiWalletActivity;
import com.ricosti.gazetka.R;

import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppDatabase;
import unnamed.BackgroundSchedulers;
import com.tallerio.application.view.common.BaseActivity;
import unnamed.DialogBuilder;
import unnamed.ErrorLogger;
import com.tallerio.application.FeatureFlags;
import unnamed.MainPagerAdapter;
import unnamed.MainThreadSchedulers;
import unnamed.MessageBus;
import unnamed.OnlineStateEvent;
import unnamed.PackageChecker;
import unnamed.ProducesEvent;
import unnamed.RateAppHelper;
import unnamed.SearchTermChangedEvent;
import unnamed.SelectablePage;
import unnamed.ViewModelFactoryProvider;

/**
 * Subclasses must supply changedSearchTerm. They may override openWallet, handleShortcut,
 * infoDialogFlavourExtension and onDelayedStart to change behaviour. The class itself receives
 * drawer item clicks, page-change callbacks, search callbacks and fragment requests to open a
 * store or category.
 */
public abstract class MainActivityBase
        extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        MainActivityFragmentsListener, ViewPager.OnPageChangeListener, BottomPopupSearchFragment.SearchListener {
    
    /**
     * Button on the offline panel that opens saved loyalty cards. loadLoyaltyCardButton hides it
     * when cards are disabled, when no user is signed in, or when the user has no saved cards.
     */
    @BindView(R.id.noInternetCards)
    View cardOfflineButton;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.emptyProgressBar)
    ProgressBar emptyProgressBar;
    /**
     * featureFlags, consentManager and viewModelFactory are never assigned in this class. onCreate
     * calls App.component.inject(this) before viewModelFactory and consentManager are first used.
     */
    FeatureFlags featureFlags;
    ConsentManager consentManager;
    @BindView(R.id.initalEmptyView)
    View initialView;
    /**
     * Created in onCreate. It supplies the search hint, and fetchConfigReceiver asks it to refresh
     * that hint.
     */
    protected MainViewModel viewModel;
    String selectedLeafletId;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.noInternetInfo)
    View noInternetInfoView;
    @BindView(R.id.offlineHeaderTextView)
    TextView offlineHeaderTextView;
    private ActionBarDrawerToggle drawerToggle;
    ViewModelFactoryProvider viewModelFactory;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int previousScrollState;
    @BindView(R.id.mainFragmentViewPager)
    ViewPager viewPager;
    /**
     * True only from the moment a drag turns into settling until the pager goes idle.
     * onPageSelected reads it so that only finger swipes are logged with the "Slide" source.
     */
    private boolean userScrolling;
    /**
     * Decides the consent delay in onResume: 10000 ms on the first resume, 1 ms on later ones. It
     * is cleared at the end of each onResume.
     */
    private Boolean firstResume = true;
    /**
     * Registered in onResume and unregistered in onPause, so bus events reach this activity only
     * while it is resumed.
     */
    MessageBus eventBus = App.getBus();
    /**
     * Set true in initMainContent and false in showOfflineState, so it reflects the outcome of the
     * most recent load.
     */
    boolean tallerioLoaded = false;
    /**
     * The only Handler whose callbacks are removed in onPause. The other delayed steps each create
     * their own Handler and are not cancelled here.
     */
    Handler handler = new Handler();

    /**
     * Runs only after a successful load, because consumeLeafletIdExtra and handleDataIntent's
     * fallback look up leaflets in TallerioModule. If the launch intent carried a leaflet id that
     * was found and opened, its data link is skipped. If the id was missing or unknown, the data
     * link is handled instead.
     */
    void initMainContent() {
        hideNoInternetInfo();
        enableMenuItems();
        MessagesModule
                .getInstance()
                .showPendingMessages(this);
        viewPager.destroyDrawingCache();
        tallerioLoaded = true;
        eventBus.post(new OnlineStateEvent(true));
        if (getIntent() != null && !consumeLeafletIdExtra()) {
            handleDataIntent(getIntent());
        }
        onStartupDone();
    }

    /**
     * resetStores returns the stores page to its list before the pager scrolls to index 2, so the
     * shopping-list button can be shown. Callers that then call showStore hide the button again.
     */
    void showStores() {
        pagerAdapter.resetStores();
        viewPager.setCurrentItem(2, true);
        findViewById(R.id.fab_shopping_list)
                .setVisibility(View.VISIBLE);
    }

    void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        CategoriesModule
                .getInstance()
                .load();
        setupToolbar();
        setupNavigationListener();
        setupViewPager(savedInstanceState);
        // The layout may not contain this view, so it is checked for null, unlike the other bound
        // views.
        if (emptyProgressBar != null) {
            emptyProgressBar.setIndeterminate(true);
            emptyProgressBar.setVisibility(View.VISIBLE);
        }
        loadLoyaltyCardButton();
        // The app name is inserted into the offline header's format string.
        offlineHeaderTextView.setText(String.format(getString(R.string.in_offline_state), getString(io.presage.R.string.app_name)));
        MenuItem info = navigationView
                .getMenu()
                .findItem(R.id.nav_info);
        if (info != null) {
            info.setTitle(String.format(getString(R.string.navInfo), getString(io.presage.R.string.app_name)));
        }
    }

    private boolean backPressed = false;

    /**
     * Every id, including ones not listed here, closes the drawer and returns true so the item is
     * shown as selected. The four page items log with the "Drawer" source, which keeps them apart
     * from "Tab_click" and "Slide" in analytics.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_promotions:
                Analytics.logPromotionsOpened("Drawer");
                showPromotions();
                break;
            case R.id.nav_favourites:
                Analytics.logFavouritesOpened("Drawer");
                showFavourites();
                break;
            case R.id.nav_stores:
                Analytics.logStoresOpened("Drawer");
                showStores();
                break;
            case R.id.nav_categories:
                Analytics.logCategoriesOpened("Drawer");
                showCategories();
                break;
            case R.id.nav_saved:
                openSavedTallerio();
                break;
            case R.id.nav_preferences:
                openPreferences();
                break;
            case R.id.nav_manageHiddenStores:
                openHiddenStores();
                break;
            case R.id.nav_like:
                openFacebookPage();
                break;
            case R.id.nav_write:
                sendFeedbackEmail();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_rate:
                openStoreRating();
                break;
            case R.id.nav_info:
                showInfoDialog();
                break;
            case R.id.nav_wallet:
                openWallet();
                break;
        }
        drawer.closeDrawer(8388611);
        return true;
    }

    /**
     * The loadingFinished observer is tied to this activity's lifecycle, and its value decides
     * between online and offline state. The 1 ms delay runs the rate-dialog check after the
     * current setup work. Notification extras are logged once and then removed, so later reads of
     * this intent do not log them again.
     */
    void initStoreSetup() {
        TallerioModule tallerioModule = TallerioModule.getInstance();
        tallerioModule.loadingFinished
                .observe(this, tallerioLoadingEvent -> onLoadingFinished(tallerioLoadingEvent));
        tallerioModule.load();
        new Handler().postDelayed(this::runDeferredSetup, 1);
        if (getIntent().getStringExtra("notifMessageId") != null) {
            Analytics.logNotificationOpened(getIntent().getStringExtra("notifMessageId"), getIntent().getStringExtra("notifStoresString"));
            getIntent().removeExtra("notifMessageId");
            getIntent().removeExtra("notifStoresString");
        }
    }

    private void runDeferredSetup() {
        RateAppHelper.maybeShowRateDialog(this);
    }

    /**
     * initialView is hidden whatever the outcome. true leads to initMainContent, false to the
     * offline panel.
     */
    private void onLoadingFinished(Boolean loadingSuccessful) {
        initialView.setVisibility(View.GONE);
        if (loadingSuccessful) {
            initMainContent();
        } else {
            showOfflineState();
        }
    }

    protected void openWallet() {
        HuaweiWalletActivity.Companion
                .start(this);
    }

    /**
     * Uses the same visibility rules as disableMenuItems and differs only in the enabled flag. The
     * wallet item needs no Google services plus an installed Huawei wallet or app market. The
     * loyalty item needs Google services plus the loyalty setting. So the two are never visible
     * together. Only these two items are null-checked, since the menu may lack them.
     */
    void enableMenuItems() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_promotions)
                .setEnabled(true);
        menu.findItem(R.id.nav_favourites)
                .setEnabled(true);
        menu.findItem(R.id.nav_stores)
                .setEnabled(true);
        menu.findItem(R.id.nav_categories)
                .setEnabled(true);
        menu.findItem(R.id.nav_manageHiddenStores)
                .setEnabled(true);
        menu.findItem(R.id.nav_share)
                .setEnabled(true);
        menu.findItem(R.id.nav_write)
                .setEnabled(true);
        menu.findItem(R.id.nav_like)
                .setEnabled(true);
        menu.findItem(R.id.nav_rate)
                .setEnabled(true);
        MenuItem walletItem = menu.findItem(R.id.nav_wallet);
        if (walletItem != null) {
            if (ServicesChecker.INSTANCE.hasGoogleServices(this)) {
                walletItem.setVisible(false);
            } else {
                walletItem.setVisible(isHuaweiWalletAvailable());
            }
            walletItem.setEnabled(true);
        }
        MenuItem loyaltyCardItem = menu.findItem(R.id.nav_loyaltycard);
        if (loyaltyCardItem != null) {
            if (ServicesChecker.INSTANCE.hasGoogleServices(this)) {
                loyaltyCardItem.setVisible(AppSettings
                        .getInstance()
                        .isLoyaltyCardsEnabled());
            } else {
                loyaltyCardItem.setVisible(false);
            }
            loyaltyCardItem.setEnabled(true);
        }
    }

    /**
     * The view is inflated with no parent because AlertDialog attaches it.
     * infoDialogFlavourExtension runs before the dialog is built, so a subclass's edits to
     * infoView appear in it. The OK button has a null listener, so it only dismisses the dialog.
     */
    void showInfoDialog() {
        Analytics.logInfoOpened();
        View infoView = getLayoutInflater().inflate(R.layout.info_popup, null);
        ((TextView) infoView.findViewById(R.id.infoPopupVersion)).setText(getAppVersionName());
        ((TextView) infoView.findViewById(R.id.infoDescription)).setText(String.format(getString(R.string.info_description), getString(io.presage.R.string.app_name)));
        infoDialogFlavourExtension(infoView);
        AlertDialog.Builder infoDialogBuilder = new AlertDialog.Builder(this);
        infoDialogBuilder.setView(infoView);
        infoDialogBuilder.setPositiveButton(R.string.ok_Button, null);
        infoDialogBuilder
                .create()
                .show();
    }

    /**
     * Empty by default. Subclasses can add extra content to the info popup.
     */
    public void infoDialogFlavourExtension(View infoView) {
    }

    void disableMenuItems() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_promotions)
                .setEnabled(false);
        menu.findItem(R.id.nav_favourites)
                .setEnabled(false);
        menu.findItem(R.id.nav_stores)
                .setEnabled(false);
        menu.findItem(R.id.nav_categories)
                .setEnabled(false);
        menu.findItem(R.id.nav_manageHiddenStores)
                .setEnabled(false);
        menu.findItem(R.id.nav_share)
                .setEnabled(false);
        menu.findItem(R.id.nav_write)
                .setEnabled(false);
        menu.findItem(R.id.nav_like)
                .setEnabled(false);
        menu.findItem(R.id.nav_rate)
                .setEnabled(false);
        MenuItem walletItem = menu.findItem(R.id.nav_wallet);
        if (walletItem != null) {
            if (ServicesChecker.INSTANCE.hasGoogleServices(this)) {
                walletItem.setVisible(false);
            } else {
                walletItem.setVisible(isHuaweiWalletAvailable());
            }
            walletItem.setEnabled(false);
        }
        MenuItem loyaltyCardItem = menu.findItem(R.id.nav_loyaltycard);
        if (loyaltyCardItem != null) {
            if (ServicesChecker.INSTANCE.hasGoogleServices(this)) {
                loyaltyCardItem.setVisible(AppSettings
                        .getInstance()
                        .isLoyaltyCardsEnabled());
            } else {
                loyaltyCardItem.setVisible(false);
            }
            loyaltyCardItem.setEnabled(false);
        }
    }

    /**
     * A click opens the search fragment. The hint is observed from viewModel, so it re-renders
     * whenever it changes, including after fetchConfigReceiver calls refreshSearchHint.
     */
    void setupSearchBar(TextView searchBar) {
        searchBar.setOnClickListener(this::openSearch);
        viewModel
                .getSearchHint()
                .observe(this, networkResource -> setSearchHint(searchBar, networkResource));
    }

    /**
     * Returns true if either of the two Huawei packages is installed.
     */
    public Boolean isHuaweiWalletAvailable() {
        return PackageChecker.INSTANCE.isInstalled(this, "com.huawei.wallet") || PackageChecker.INSTANCE.isInstalled(this, "com.huawei.appmarket");
    }

    /**
     * The first-run flag is cleared before any delay, so the sequence is not repeated even if the
     * activity goes away partway through. Timeline from the call: toast1 shows at 1500 ms; at 4500
     * it is cancelled and the drawer opens; toast2 shows at 4750; the drawer closes at 8750; at
     * 9100 toast2 is replaced by toast3 and the tutorial hook is scheduled.
     */
    void showFirstRunMessages() {
        AppSettings
                .getInstance()
                .setFirstRun(false);
        final Toast toast1 = Toast.makeText(this, String.format(getString(R.string.firstRunMessage1), getString(io.presage.R.string.app_name)), Toast.LENGTH_LONG);
        final Toast toast2 = Toast.makeText(this, R.string.firstRunMessage2, Toast.LENGTH_LONG);
        final Toast toast3 = Toast.makeText(this, R.string.enjoyShopping, Toast.LENGTH_SHORT);
        toast1.setGravity(17, 0, 0);
        toast2.setGravity(48, 0, 75);
        // Walk the user through the drawer: show it, explain it, close it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast1.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast1.cancel();
                        drawer.openDrawer(8388611);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toast2.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        drawer.closeDrawer(8388611);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast2.cancel();
                                                toast3.show();
                                                scheduleTutorial();
                                            }
                                        }, 350);
                                    }
                                }, 4000);
                            }
                        }, 250);
                    }
                }, 3000);
            }
        }, 1500);
    }

    /**
     * A zero delay still posts to the end of the message queue, so onDelayedStart runs after the
     * current callback has returned.
     */
    private void scheduleTutorial() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedStart();
            }
        }, 0);
    }

    /**
     * syncState aligns the drawer icon with the drawer's current state. Menu items start disabled
     * and stay so until initMainContent enables them after a successful load.
     */
    void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(drawerToggle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        drawerToggle.syncState();
        disableMenuItems();
    }

    private void showConsentDialog() {
        consentManager.showConsentIfNeeded(this);
    }

    /**
     * Posted on handler in onResume and removed in onPause, so the consent check never fires while
     * the activity is paused. A resume shorter than the delay means it has to be posted again on
     * the next resume.
     */
    Runnable pendingCallback = () -> showConsentDialog();

    /**
     * Subclasses build the current search-term event. The method carries the ProducesEvent
     * annotation, and this activity is registered on eventBus only between onResume and onPause.
     */
    @ProducesEvent
    public abstract SearchTermChangedEvent changedSearchTerm();

    /**
     * Empty hook, called once the first-run walkthrough has finished.
     */
    protected void onDelayedStart() {
    }

    /**
     * Null until setupViewPager runs, which is why onRestoreInstanceState checks it.
     */
    protected MainPagerAdapter pagerAdapter = null;

    /**
     * On the stores tab, the shopping-list button is hidden while a store detail is open.
     * Reselecting the stores or categories tab resets that page. When the reset reports a change,
     * setupWithViewPager is run again so the tabs reflect the adapter. An offscreen limit of 3
     * keeps all four pages alive: from page 0, pages 1 to 3 are within 3 steps.
     */
    void setupViewPager(Bundle savedInstanceState) {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 2) {
                    Analytics.logStoresOpened("Tab_click");
                    if (pagerAdapter.isStoreDetailShown()) {
                        findViewById(R.id.fab_shopping_list).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.fab_shopping_list).setVisibility(View.VISIBLE);
                    }
                } else if (tab.getPosition() == 0) {
                    Analytics.logPromotionsOpened("Tab_click");
                } else if (tab.getPosition() == 1) {
                    Analytics.logFavouritesOpened("Tab_click");
                } else if (tab.getPosition() == 3) {
                    Analytics.logCategoriesOpened("Tab_click");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                findViewById(R.id.fab_shopping_list).setVisibility(View.VISIBLE);
                if (tab.getPosition() == 2) {
                    if (pagerAdapter.resetStores()) {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                } else if (tab.getPosition() == 3) {
                    if (pagerAdapter.resetCategories()) {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }
            }
        });
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(AppSettings
                .getInstance()
                .getDefaultTab());
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Finds the fragment by the same tag openSearch used. Does nothing if search is not open.
     */
    @Override
    public void closeSearch() {
        BottomPopupSearchFragment searchFragment =
                (BottomPopupSearchFragment) getSupportFragmentManager().findFragmentByTag(BottomPopupSearchFragment.Companion.getFragmentTag());
        if (searchFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(searchFragment)
                    .commit();
        }
    }

    void setupNavigationListener() {
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * The database is queried only when loyalty cards are enabled and a user is signed in. A
     * failed read leaves the button visible.
     */
    void loadLoyaltyCardButton() {
        FirebaseUser authenticatedUser = FirebaseAuth
                .getInstance()
                .getCurrentUser();
        if (!AppSettings
                .getInstance()
                .isLoyaltyCardsEnabled()) {
            cardOfflineButton.setVisibility(View.GONE);
            return;
        }
        if (authenticatedUser == null) {
            cardOfflineButton.setVisibility(View.GONE);
            return;
        }
        // Hide the offline cards button when the user has no saved loyalty cards.
        FirebaseDatabase
                .getInstance()
                .getReference(authenticatedUser.getUid())
                .child("loyaltyCards")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!dataSnapshot.exists()) {
                            cardOfflineButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Built from the app name plus a fixed version suffix, not read from package metadata.
     */
    public String getAppVersionName() {
        return getString(io.presage.R.string.app_name) + " 4.8.3";
    }

    /**
     * Request code 1239 sends the chosen card's store back to onActivityResult, which opens that
     * store.
     */
    @OnClick(R.id.noInternetCards)
    void noInternetGoToCards() {
        CardListActivity.startForResult(this, 1239);
    }

    @OnClick(R.id.noInternetSaved)
    void noInternetGoToSaved() {
        openSavedTallerio();
    }

    /**
     * A new load fires loadingFinished again, so onLoadingFinished switches to online or offline
     * state.
     */
    @OnClick(R.id.noInternetRefresh)
    void noInternetRefresh() {
        TallerioModule
                .getInstance()
                .load();
    }

    /**
     * Mirrors initMainContent: menus are disabled, tallerioLoaded is cleared, and listeners are
     * told the app is offline.
     */
    private void showOfflineState() {
        showNoInternetInfo();
        disableMenuItems();
        tallerioLoaded = false;
        eventBus.post(new OnlineStateEvent(false));
    }

    private void onStartupDone() {
    }

    private void openHiddenStores() {
        HiddenStoresActivity.start(this);
    }

    private void openPreferences() {
        PreferencesActivity.start(this);
    }

    /**
     * Page indices match the tab checks elsewhere: 3 is categories, 1 is favourites, 0 is
     * promotions. Categories is reset first so it opens on its top level.
     */
    private void showCategories() {
        pagerAdapter.resetCategories();
        viewPager.setCurrentItem(3, true);
    }

    private void showFavourites() {
        viewPager.setCurrentItem(1, true);
    }

    private void showPromotions() {
        viewPager.setCurrentItem(0, true);
    }

    private void openSavedTallerio() {
        OfflineTallerioActivity.start(this);
    }

    /**
     * The fragment is added under its tag so that closeSearch and onBackPressed can find and
     * remove it.
     */
    private void openSearch(View searchBar) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BottomPopupSearchFragment.Companion searchFragmentCompanion = BottomPopupSearchFragment.Companion;
        fragmentTransaction
                .add(R.id.fragment_container, searchFragmentCompanion.newInstance(), searchFragmentCompanion.getFragmentTag())
                .commit();
        Analytics.logSearchOpened();
    }

    /**
     * searchBar may be null, in which case the hint is dropped.
     */
    private void setSearchHint(TextView searchBar, String searchCategoryString) {
        if (searchBar != null) {
            searchBar.setText(getString(R.string.search_eg, searchCategoryString));
        }
    }

    /**
     * Dialog callback: import a copy of the list, with its result returning under request code
     * 9405.
     */
    private void onImportConfirmed(String linkId, String source, DialogInterface dialogInterface, int i) {
        openShoppingListImport(linkId, source);
    }

    /**
     * Dialog callback: open the linked list read-only and log it as a read-only link open.
     */
    private void onReadOnlyConfirmed(String linkId, String source, DialogInterface dialogInterface, int i) {
        openShoppingList(linkId, source);
    }

    private void showNoInternetInfo() {
        noInternetInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * Paired with unregisterFetchReceiver in onPause. The broadcast makes viewModel refresh the
     * search hint.
     */
    private void registerFetchReceiver() {
        IntentFilter fetchIndentFilter = new IntentFilter("com.tallerio.application.FETCHING_REMOTE_CONFIG_FINISHED_BROADCAST");
        registerReceiver(fetchConfigReceiver, fetchIndentFilter);
    }

    private void openFacebookPage() {
        Analytics.logFacebookClicked();
        Intent fbIntent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.fb_fanpage_link)));
        startActivity(fbIntent);
    }

    /**
     * The app is marked as rated before checking that any activity can open the store page.
     * queryIntentActivities returning zero matches leads to a toast instead of startActivity.
     */
    private void openStoreRating() {
        Analytics.logRateClicked();
        RateAppHelper.markRated(this);
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        if (getPackageManager()
                .queryIntentActivities(goToMarket, 0)
                .size() > 0) {
            startActivity(goToMarket);
        } else {
            Toast toast = Toast.makeText(this, R.string.info_google_play, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Plain-text share. The body is the webpage string formatted into send_text, and the subject
     * carries the app name.
     */
    private void shareApp() {
        Analytics.logShareApp();
        String subject = String.format(
                getString(R.string.send_subject),
                getString(io.presage.R.string.app_name));
        ShareCompat.IntentBuilder shareAppIntent = ShareCompat.IntentBuilder.from(this);
        shareAppIntent.setType("text/plain");
        shareAppIntent.setText(String.format(getString(R.string.send_text), getString(R.string.webpage)));
        shareAppIntent.setSubject(subject);
        shareAppIntent.startChooser();
    }

    /**
     * SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient goes in
     * EXTRA_EMAIL as a one-element array.
     */
    private void sendFeedbackEmail() {
        Analytics.logFeedbackEmail();
        String subject = String.format(getString(R.string.mail_subject), getString(io.presage.R.string.app_name));
        String message = String.format(getString(R.string.mail_message), getString(io.presage.R.string.app_name));
        String chooserMessage = String.format(getString(R.string.mail_description), getString(io.presage.R.string.app_name));

        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{getString(R.string.email_adress)});
        emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
        emailIntent.putExtra("android.intent.extra.TEXT", message);

        startActivity(Intent.createChooser(emailIntent, chooserMessage));
    }

    /**
     * A leaflet id that is not among the loaded tallerio leads to the not-found screen.
     */
    private void openLeaflet(String leafleId, int page) {
        Leaflet leaflet = TallerioModule
                .getInstance()
                .getLeaflet(leafleId);
        if (leaflet == null) {
            LeafletNotFoundActivity.start(this);
        } else {
            ImagesActivityBase.openAtPage(leaflet, page, this, false);
        }
    }

    /**
     * Positive leads to import (onImportConfirmed), negative to read-only (onReadOnlyConfirmed).
     * Both receive the same linkId and source.
     */
    private void showShoppingListDecision(String linkId, String source) {
        new DialogBuilder(this, R.style.AlertDialogGreen)
                .setMessage(R.string.shopping_list_confirm_decision_message)
                .setPositiveButton(R.string.shopping_list_confirm_decision_import, (dialogInterface, i) -> onImportConfirmed(linkId, source, dialogInterface, i))
                .setNegativeButton(R.string.shopping_list_confirm_decision_read_only, (dialogInterface, i) -> onReadOnlyConfirmed(linkId, source, dialogInterface, i))
                .show();
    }

    private void openShoppingList(String linkId, String source) {
        ShoppingListActivity.startWithLink(this, linkId);
        Analytics.logShoppingListLinkOpened(true, source);
    }

    /**
     * Registered only while resumed, so remote-config completion broadcasts are missed while
     * paused.
     */
    private BroadcastReceiver fetchConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.refreshSearchHint();
        }
    };

    /**
     * Undoes onResume's registrations: the bus, the pending consent callback, then the receiver.
     */
    @Override
    protected void onPause() {
        eventBus.unregister(this);
        if (pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
        }
        unregisterFetchReceiver();
        super.onPause();
    }

    /**
     * Pages implementing SelectablePage are notified on every selection, whether it came from a
     * swipe, a tab or code. The shopping-list button is hidden only on the stores page while a
     * store detail is shown.
     */
    @Override
    public void onPageSelected(int position) {
        Fragment fragment = ((MainPagerAdapter) viewPager.getAdapter()).getItem(position);
        if (fragment instanceof SelectablePage) {
            ((SelectablePage) fragment).onSelected();
        }
        if (userScrolling) {
            if (position == 2) {
                Analytics.logStoresOpened("Slide");
            } else if (position == 0) {
                Analytics.logPromotionsOpened("Slide");
            } else if (position == 1) {
                Analytics.logFavouritesOpened("Slide");
            } else if (position == 3) {
                Analytics.logCategoriesOpened("Slide");
            }
        }
        if (position == 2) {
            if (pagerAdapter.isStoreDetailShown()) {
                findViewById(R.id.fab_shopping_list).setVisibility(View.GONE);
            } else {
                findViewById(R.id.fab_shopping_list).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.fab_shopping_list).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception, such as the one thrown for a receiver that is not registered, is ignored, so
     * a repeated unregister does not crash.
     */
    private void unregisterFetchReceiver() {
        try {
            unregisterReceiver(fetchConfigReceiver);
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens the shopping-list dashboard from the floating button.
     */
    @OnClick(R.id.fab_shopping_list)
    void showShoppingList() {
        Analytics.logShoppingListClicked();
        ShoppingListDashboardActivity.start(this);
    }

    /**
     * 1234 with OK opens the card list under 1239. 1239 with OK opens the card's store if it is
     * among the loaded stores. 9405 opens the imported list unless its id is -1 and logs only
     * lists that did not exist before. 1000 checks only the feature flag, not the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            CardListActivity.startForResult(this, 1239);
        }
        if (requestCode == 1239 && resultCode == RESULT_OK) {
            String selectedStoreId = data.getStringExtra(CardListActivity.EXTRA_STORE_ID);
            if (selectedStoreId != null) {
                TallerioModule lm = TallerioModule.getInstance();
                Store result = (Store) lm
                        .getStores()
                        .get(selectedStoreId);
                if (result != null) {
                    showStores();
                    showStore(result);
                }
            }
        }
        if (requestCode == 9405 && resultCode == RESULT_OK) {
            long shoppingListId = data.getLongExtra("RES_SHOPPING_LIST_ID", -1);
            boolean existedBefore = data.getBooleanExtra("RES_SHOPPING_LIST_EXISTED_BEFORE", false);
            String source = data.getStringExtra("RES_DEEP_LINK");
            if (shoppingListId != -1) {
                ShoppingListActivity.start(this, shoppingListId, existedBefore);
                if (!existedBefore) {
                    Analytics.logShoppingListLinkOpened(false, source);
                }
            }
        }
        if (requestCode == 1000 && featureFlags.shouldPromptReview()) {
            ActivityHelper.promptReview(this);
        }
    }

    /**
     * Checked in order: an open drawer closes and disarms exit; an open search fragment handles
     * back itself or is removed; an armed flag exits. The stores and categories pages then try to
     * reset, and otherwise the flag is armed for 2000 ms. Example: back on promotions shows the
     * toast, and a second back within 2 s exits.
     */
    @Override
    public void onBackPressed() {
        BottomPopupSearchFragment bottomPopupSearchFragment = (BottomPopupSearchFragment) getSupportFragmentManager().findFragmentByTag(BottomPopupSearchFragment.Companion.getFragmentTag());
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
            backPressed = false;
        } else if (bottomPopupSearchFragment != null) {
            if (!bottomPopupSearchFragment.onBackPressed()) {
                getSupportFragmentManager().beginTransaction().remove(bottomPopupSearchFragment).commit();
            }
        } else if (backPressed) {
            super.onBackPressed();
        } else if (viewPager.getCurrentItem() == 2 && pagerAdapter
                .resetStores()) {
            findViewById(R.id.fab_shopping_list).setVisibility(View.VISIBLE);
        } else if (viewPager.getCurrentItem() == 3 && pagerAdapter
                .resetCategories()) {
            // the categories page consumed the back press
        } else {
            backPressed = true;
            Toast.makeText(this, String.format(getString(R.string.pressAgainToExit), getString(io.presage.R.string.app_name)), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * inject must precede ViewModelProvider, since viewModelFactory is one of the fields it fills.
     * setupViews must precede initStoreSetup and handleLaunchExtras, which use the bound views and
     * pagerAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App
                .component
                .inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory.create(this)).get(MainViewModel.class);
        setupViews(savedInstanceState);
        initStoreSetup();
        handleLaunchExtras();
        consentManager.init(this);
    }

    /**
     * Disposes pending link resolutions so their callbacks do not touch a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent becomes current, as consumeLeafletIdExtra reads getIntent().
        setIntent(intent);
        // Unlike initMainContent, this does not wait for loading. It goes through handleIntent,
        // which also checks for import-style links.
        if (intent != null && !consumeLeafletIdExtra()) {
            handleIntent(intent);
        }
    }

    // Remembers whether the current page change was started by a user swipe.
    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: a finger drag moves DRAGGING to SETTLING, so userScrolling becomes true until
        // the next SETTLING to IDLE. setCurrentItem with smooth scroll moves IDLE to SETTLING, so
        // the flag stays false.
        if (previousScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            userScrolling = true;
        } else if (previousScrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
            userScrolling = false;
        }
        previousScrollState = state;
    }

    /**
     * Adapter state saved by onSaveInstanceState is restored before super, but only when the
     * adapter already exists and the bundle has the key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (pagerAdapter != null) {
            if (bundle != null && bundle.containsKey("PARCELABLE_ADAPTER")) {
                pagerAdapter.restoreState(bundle.getParcelable("PARCELABLE_ADAPTER"), this.getClassLoader());
            }
        }
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Registers in the reverse order of onPause. The consent callback gets a long delay only on
     * the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
        if (pendingCallback != null) {
            handler.postDelayed(pendingCallback, firstResume ? 10000 : 1);
        }
        registerFetchReceiver();
        firstResume = false;
    }

    /**
     * pagerAdapter exists here because onCreate creates it before any state can be saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("PARCELABLE_ADAPTER", pagerAdapter.saveState());
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs in onCreate, before loading finishes. A store extra takes precedence over a shortcut
     * action.
     */
    void handleLaunchExtras() {
        Bundle extras = getIntent().getExtras();
        String action = getIntent().getAction();
        if ((extras != null) && extras.containsKey("EXTRA_STORE")) {
            Store store = (Store) extras.getSerializable("EXTRA_STORE");
            showStores();
            showStore(store);
        } else if (action != null && Shortcuts.INSTANCE.isSupported(action)) {
            handleShortcut(action);
        }
    }

    /**
     * Returns true only when it acted. The loyalty_cards case falls through to false when the
     * wallet route does not apply, and unknown actions return false too.
     */
    protected boolean handleShortcut(String action) {
        switch (action) {
            case "shortcut.favourites":
                showFavourites();
                return true;
            case "shortcut.loyalty_cards":
                if (!ServicesChecker.INSTANCE.hasGoogleServices(this) && isHuaweiWalletAvailable()) {
                    openWallet();
                    return true;
                }
        }
        return false;
    }

    /**
     * Link resolution runs in the background and delivers results on the main thread. A failure
     * first triggers the leaflet-share fallback in doOnError and is then logged. On success, the
     * resolved id and the raw link are passed on, and onShoppingListSelected swaps them into
     * linkId and source order.
     */
    private void handleDataIntent(Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            String data = intent.getDataString();
            ShareShoppingListCommand shareShoppingListCommand =
                    new ShareShoppingListCommand(AppDatabase.Companion.getInstance(this));
            // Links that are not shopping lists fall back to leaflet sharing.
            disposables.add(shareShoppingListCommand.resolveLink(data)
                    .subscribeOn(BackgroundSchedulers.background())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .doOnError((throwable) -> {
                        openLeafletShare(intent, throwable);
                    })
                    .subscribe((s) -> onShoppingListSelected(data, s), ErrorLogger::log));
        }
    }

    private void openShoppingListImport(String linkId, String source) {
        ShoppingListImportActivity.startForResult(this, linkId, source, 9405);
    }

    /**
     * Matches only by suffix, so a link is an import link if it ends with any entry in
     * ImportLinks.suffixes.
     */
    private boolean isImportLink(Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            String data = intent.getDataString();
            for (String suffix : ImportLinks.suffixes) {
                if (data.endsWith(suffix)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * The sharer parses the intent with the configured share settings and calls back with a
     * leaflet id and page number, which openLeaflet resolves.
     */
    private void openLeafletShare(Intent intent, Throwable throwable) throws Exception {
        LeafletSharer leafletSharer =
                new LeafletSharer(getResources(), AppSettings
                        .getInstance()
                        .getShareConfig());
        leafletSharer.openFromIntent(this, intent, (leafletId, pages) -> openLeaflet(leafletId, pages));
    }

    private void onShoppingListSelected(String data, String s) throws Exception {
        showShoppingListDecision(s, data);
    }

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Import-style links go to handleShareLink. All others are resolved as shopping-list or
     * leaflet links.
     */
    private void handleIntent(Intent intent) {
        if (isImportLink(intent)) {
            if (intent.getDataString() != null) {
                handleShareLink(intent.getDataString());
            }
        } else {
            handleDataIntent(intent);
        }
    }

    /**
     * Of the import-style links, only those ending in "/share" do anything, and they open the
     * share chooser.
     */
    private void handleShareLink(String link) {
        if (link.endsWith("/share")) {
            shareApp();
        }
    }

    @Override
    public void showCategory(Category category) {
        pagerAdapter.showCategory(category);
    }

    /**
     * The extra is removed before the lookup, so it is consumed once even when the leaflet is
     * unknown. Returns true only when a leaflet was opened, which tells callers to skip the data
     * link.
     */
    private boolean consumeLeafletIdExtra() {
        if (getIntent().getStringExtra("leafletIdToShow") != null) {
            String leafletId = getIntent().getStringExtra("leafletIdToShow");
            getIntent().removeExtra("leafletIdToShow");
            Leaflet leaflet = TallerioModule
                    .getInstance()
                    .getLeaflet(leafletId);
            if (leaflet != null) {
                ImagesActivityBase.open(leaflet, this);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void hideNoInternetInfo() {
        noInternetInfoView.setVisibility(View.GONE);
    }


    /**
     * Switches to the stores page first, then shows the store. showStore alone does not change the
     * page.
     */
    @Override
    public void openStore(Store store) {
        showStores();
        pagerAdapter.showStore(store);
    }

    /**
     * Hides the shopping-list button, matching the rule that it stays hidden while a store detail
     * is shown.
     */
    @Override
    public void showStore(Store store) {
        pagerAdapter.showStore(store);
        findViewById(R.id.fab_shopping_list).setVisibility(View.GONE);
    }
}
