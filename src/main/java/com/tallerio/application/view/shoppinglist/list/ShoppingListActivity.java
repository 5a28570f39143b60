/*
 * Shows one shopping list as two swipeable tabs, items still to buy and items bought, and reports
 * list sizes and screen views to analytics. A local list, identified by a numeric id in the launch
 * intent, gets its repository and pages immediately from the main database. A remote list,
 * identified by a string id, first has the secondary database emptied and a repository built on a
 * background thread. An import fragment is then shown, and its onImported callback supplies the
 * local id and builds the same pages and subscriptions the local path does. Every subscription
 * goes into one CompositeDisposable that is cleared in onDestroy before the repository is closed.
 */
package com.tallerio.application.view.shoppinglist.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.tallerio.application.R;
import com.tallerio.application.common.AppAnalytics;
import com.tallerio.application.common.Extensions;
import com.tallerio.application.database.LeafletDatabase;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.view.shoppinglist.importer.ShoppingListImportFragment;
import com.tallerio.application.view.shoppinglist.share.ShareShoppingListFragment;
import com.cyvodex.ad.ActivityShoppingListBinding;
import com.cyvodex.ad.BackPressHandler;
import com.cyvodex.ad.ContentViewProvider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import com.cyvodex.ad.InMemorySharedPreferences;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.annotation.Nullable;
import io.reactivex.rxjava3.core.Single;
import dagger.hilt.android.AndroidEntryPoint;
import com.cyvodex.ad.ShoppingListPrefs;
import com.cyvodex.ad.ShoppingListRepository;
import com.cyvodex.ad.ShoppingListRepositoryImpl;
import com.cyvodex.ad.ShoppingListRepositoryProvider;
import androidx.fragment.app.FragmentStatePagerAdapter;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import javax.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@AndroidEntryPoint
public class ShoppingListActivity extends ShoppingListActivityBase
        implements ContentViewProvider, ShoppingListImportFragment.ImportCallback, ShoppingListRepositoryProvider,
        ShareShoppingListFragment.DismissListener {

    /**
     * Keys for the launch intent; start writes the id and existed-before flag, while
     * startForRemoteList writes only the remote id.
     */
    private static final String EXTRA_SHOPPING_LIST_ID = "ARG_SHOPPING_LIST_ID";
    private static final String EXTRA_EXISTED_BEFORE = "ARG_SHOPPING_LIST_EXISTED_BEFORE";
    private static final String EXTRA_REMOTE_ID = "ARG_SHOPPING_LIST_REMOTE_ID";

    /**
     * Null for a remote list until initPresenter has run on the background thread, so
     * getShoppingListRepository and onDestroy may see null before then.
     */
    ShoppingListRepositoryImpl presenter;

    /**
     * Injected by Hilt during super.onCreate, so it is only read after that call.
     */
    @Inject
    ShoppingListPrefs shoppingListPrefs;

    /**
     * Collects every Rx subscription of this screen so onDestroy can drop them all at once,
     * keeping late results from reaching torn-down views.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds -1 for a remote list until onImported replaces it with the id of the imported local
     * copy.
     */
    private long shoppingListId;
    private boolean isRemoteList = false;

    private ActivityShoppingListBinding binding;

    /**
     * Builds the two tab pages, each a ShoppingListFragment for the same list, with position 0
     * showing unbought items and position 1 bought ones.
     */
    public static class ShoppingListPagerAdapter extends FragmentStatePagerAdapter {
        private static final int PAGE_COUNT = 2;
        private final Context context;
        private final boolean isReadOnly;
        private final long shoppingListId;

        public ShoppingListPagerAdapter(Context context, FragmentManager fm, long shoppingListId,
                boolean isReadOnlyShoppingList) {
            // The flag 1 is FragmentStatePagerAdapter's mode that resumes only the page currently
            // on screen.
            super(fm, 1);
            this.context = context;
            this.shoppingListId = shoppingListId;
            this.isReadOnly = isReadOnlyShoppingList;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return ShoppingListFragment.newInstance(false, this.shoppingListId, this.isReadOnly);
            } else if (position == 1) {
                return ShoppingListFragment.newInstance(true, this.shoppingListId, this.isReadOnly);
            } else {
                // Only two pages exist, so any other position is a programming error rather than a
                // state to handle.
                throw new IllegalStateException();
            }
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return this.context.getString(R.string.shopping_list_to_buy);
            }
            if (position == 1) {
                return this.context.getString(R.string.shopping_list_bought);
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Recounts and reports the list on every emission of the selections stream. There is no
     * observeOn, so the counting runs off the main thread, which works because it touches no
     * views.
     */
    private void observeShoppingListItems() {
        disposables.add(presenter.observeSelectionsListAsync(shoppingListId)
                .subscribeOn(Schedulers.io())
                .subscribe(selections -> trackSelectionCounts(selections)));
    }

    /**
     * On the local path the adapter's read-only flag is isRemoteList, so it is false here. The
     * remote path defers all page setup until the import finishes.
     */
    private void initContent(@Nullable Bundle savedInstanceState, String remoteShoppingListId) {
        if (isRemoteList) {
            // Remote lists are prepared in the background and imported before they are shown
            final LeafletDatabase db = LeafletDatabase.getSecondaryInstance(getApplicationContext());

            // Emptying the tables is database work and must not run on the main thread. The
            // callback switches back to the main thread because it changes views.
            disposables.add(Completable.fromAction(() -> initPresenter(db))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> onDatabaseReady(savedInstanceState, remoteShoppingListId)));

        } else {
            final LeafletDatabase db = LeafletDatabase.getInstance(getApplicationContext());
            presenter = new ShoppingListRepositoryImpl(db, shoppingListPrefs, shoppingListId);

            binding.viewPager.setAdapter(
                    new ShoppingListPagerAdapter(this, getSupportFragmentManager(), shoppingListId, isRemoteList));
            observeShoppingListItems();

            observeTitle();
            observeNameAndShared();
        }
    }

    private void observeTitle() {
        disposables.add(presenter.getListNameAsync(shoppingListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTitle));
    }

    /**
     * Single.zip waits for both the list name and the synced flag, then sends them together as one
     * analytics event when the list is opened.
     */
    private void observeNameAndShared() {
        disposables.add(
                Single.zip(presenter.getListNameAsync(shoppingListId), presenter.isListSyncedAsync(shoppingListId),
                        Pair::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ShoppingListActivity::trackImportOutcome));
    }

    /**
     * Looks up whether the list is already synced before opening the share sheet, so the sheet can
     * be given that state.
     */
    private void onShareRequested() {
        disposables.add(presenter.isListSyncedAsync(shoppingListId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareResult));
    }

    private void showExistedBeforeDialog() {
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.shopping_list_existed_before)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Called through a callback interface and forwards the current id. For a remote list that id
     * is -1 until onImported.
     */
    @Override
    public void observeRemoteList() {
        presenter.observeRemoteList(shoppingListId);
    }

    @Override
    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public ShoppingListRepository getShoppingListRepository() {
        return presenter;
    }

    private void showShareFragment(long id, boolean isAlreadySynced) {
        ShareShoppingListFragment fragment = new ShareShoppingListFragment();
        fragment.showForList(getSupportFragmentManager(), fragment.getTag(), id, isAlreadySynced);
    }

    /**
     * Opens a local list. If existedBefore is true, onCreate shows a one-time notice dialog.
     */
    public static void start(Context context, long shoppingListId, boolean existedBefore) {
        Intent starter = new Intent(context, ShoppingListActivity.class);
        starter.putExtra(EXTRA_SHOPPING_LIST_ID, shoppingListId);
        starter.putExtra(EXTRA_EXISTED_BEFORE, existedBefore);
        context.startActivity(starter);
    }

    /**
     * Sends no numeric id, so the id falls back to -1, which onCreate accepts only because a
     * remote id is present.
     */
    public static void startForRemoteList(Context context, String remoteShoppingListId) {
        Intent starter = new Intent(context, ShoppingListActivity.class);
        starter.putExtra(EXTRA_REMOTE_ID, remoteShoppingListId);
        context.startActivity(starter);
    }

    /**
     * Makes the import container visible and puts the import fragment in it. onImported hides the
     * container again once the list is stored locally.
     */
    private void showImportFragment(String remoteShoppingListId) {
        binding.importContainer.setVisibility(View.VISIBLE);
        ShoppingListImportFragment shoppingListImportFragment = ShoppingListImportFragment
                .newInstance(remoteShoppingListId, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.import_container, shoppingListImportFragment);
        transaction.commit();
    }

    /**
     * The icon tint is resolved from colorOnBackground and relies on a navigation icon already
     * being set. A tap on it finishes the activity directly instead of going through fragment back
     * handling.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
            binding.toolbar.getNavigationIcon().setTint(
                    Extensions.resolveColorAttr(this, com.google.android.material.R.attr.colorOnBackground,
                            new TypedValue(), true));
        }
    }

    /**
     * Asks every fragment that implements BackPressHandler, without stopping at the first one that
     * consumes the event. Each handler runs, and the press counts as consumed if any of them
     * returns true.
     */
    private boolean dispatchBackToFragments() {
        boolean consumed = false;
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BackPressHandler) {
                if (((BackPressHandler) f).onBackPressed()) {
                    consumed = true;
                }
            }
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when no fragment used the back press.
        if (!dispatchBackToFragments()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityShoppingListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Extensions.applySystemWindowInsets(this, android.R.id.content);
        Extensions.configureToolbar(
                this, binding.toolbar, getString(R.string.shopping_list), R.drawable.ic_back,
                null, this::onBackNavigation);

        // A remote id in the intent switches the whole screen to the import flow.
        String remoteShoppingListId = getIntent().getStringExtra(EXTRA_REMOTE_ID);
        if (remoteShoppingListId != null) {
            isRemoteList = true;
        }

        shoppingListId = getIntent().getLongExtra(EXTRA_SHOPPING_LIST_ID, -1);
        // A local list needs a real id; -1 is the default returned when the extra is missing.
        if (!isRemoteList && shoppingListId == -1) {
            throw new IllegalArgumentException("ARG_SHOPPING_LIST_ID is required!");
        }

        if (getIntent().getBooleanExtra(EXTRA_EXISTED_BEFORE, false)) {
            showExistedBeforeDialog();
        }

        setupToolbar();

        // The tabs are attached before any adapter is set; the tab titles come from getPageTitle
        // once initContent or onImported sets the adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Hides the keyboard on every page switch and reports which tab was chosen along with its
        // screen view.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Extensions.hideKeyboard(ShoppingListActivity.this);
                if (position == 0) {
                    AppAnalytics.trackToBuyCardChosen();
                    AppAnalytics.showShoppingListToBuyScreen(ShoppingListActivity.this);
                } else if (position == 1) {
                    AppAnalytics.trackBoughtCardChosen();
                    AppAnalytics.showShoppingListBoughtScreen(ShoppingListActivity.this);
                }
            }
        });

        // Runs after the toolbar and pager are set up, because the local path sets the pager
        // adapter and the toolbar title right away.
        initContent(savedInstanceState, remoteShoppingListId);

        binding.shareButton.setOnClickListener(this::onShareClick);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are dropped first so no running query uses the repository after it is
        // closed.
        disposables.clear();
        // The presenter of a remote list is created asynchronously and may not exist yet
        if (presenter != null) {
            presenter.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the to-buy screen on every resume, whichever tab is currently selected.
        AppAnalytics.showShoppingListToBuyScreen(this);
    }

    /**
     * The share sheet closed after sharing; this screen shows nothing that depends on it.
     */
    @Override
    public void onDismissed() {
    }

    /**
     * Import callback that closes the screen without showing a list.
     */
    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Takes over the local id from the import and repeats the local setup from initContent on the
     * repository built in initPresenter. The pages get isRemoteList, which is true on this path,
     * as their read-only flag.
     */
    @Override
    public void onImported(long shoppingListId, boolean existedBeforeImport) {
        this.shoppingListId = shoppingListId;

        presenter.observeRemoteList(shoppingListId);

        binding.viewPager.setAdapter(new ShoppingListPagerAdapter(this, getSupportFragmentManager(), shoppingListId,
                isRemoteList));
        observeShoppingListItems();
        observeTitle();
        observeNameAndShared();

        binding.importContainer.setVisibility(View.GONE);
    }

    // Reports item counts and bought counts per store, followed by the totals
    private static void trackSelectionCounts(List<LeafletSelection> selections) throws Throwable {
        Map<String, Integer> numberCounts = new HashMap<>();
        Map<String, Integer> boughtCounts = new HashMap<>();

        for (LeafletSelection selection : selections) {
            int shopingNotBoughtSize = 0;
            int shopingBoughtSize = 0;
            // Both maps get a zero entry for each new store so the increments below never unbox a
            // missing value.
            if (!numberCounts.containsKey(selection.getStoreName())) {
                numberCounts.put(selection.getStoreName(), shopingNotBoughtSize);
            }
            if (!boughtCounts.containsKey(selection.getStoreName())) {
                boughtCounts.put(selection.getStoreName(), shopingBoughtSize);
            }

            numberCounts.put(selection.getStoreName(), numberCounts.get(selection.getStoreName()) + 1);

            if (selection.isDone()) {
                boughtCounts.put(selection.getStoreName(), boughtCounts.get(selection.getStoreName()) + 1);
            }
        }

        int allShoppingNotBoughtSize = 0;
        for (Map.Entry<String, Integer> entry : numberCounts.entrySet()) {
            AppAnalytics.trackShoppingListStoreSize(entry.getKey(), entry.getValue());
            allShoppingNotBoughtSize += entry.getValue();
        }

        AppAnalytics.trackShoppingListSize(allShoppingNotBoughtSize);

        int allShoppingBoughtSize = 0;
        for (Map.Entry<String, Integer> entry : boughtCounts.entrySet()) {
            AppAnalytics.trackShoppingListStoreBoughtSize(entry.getKey(), entry.getValue());
            allShoppingBoughtSize += entry.getValue();
        }

        AppAnalytics.trackShoppingListBoughtSize(allShoppingBoughtSize);
    }

    /**
     * Runs on an IO thread and empties every table of the secondary database, so a new import
     * never sees rows from an earlier one.
     */
    private void initPresenter(LeafletDatabase db) throws Throwable {
        db.clearAllTables();
        ShoppingListPrefs inMemoryShoppingListPrefs = new ShoppingListPrefs(new InMemorySharedPreferences(), getApplicationContext());
        // The remote list's presenter gets fresh ShoppingListPrefs backed by in-memory
        // preferences and is given no list id. The id is only set later in onImported.
        presenter = new ShoppingListRepositoryImpl(db, inMemoryShoppingListPrefs, null);
    }

    /**
     * On a recreated activity the fragment manager restores the earlier import fragment, so a new
     * one is added only on first creation. The loading view is hidden in both cases.
     */
    private void onDatabaseReady(Bundle savedInstanceState, String remoteShoppingListId) throws Throwable {
        if (savedInstanceState == null) {
            showImportFragment(remoteShoppingListId);
        }
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    private void showTitle(String listName) throws Throwable {
        binding.toolbar.setTitle(listName);
    }

    /**
     * Pair.first is the list name and Pair.second the synced flag, in the order
     * observeNameAndShared zips them.
     */
    private static void trackImportOutcome(Pair<String, Boolean> result) throws Throwable {
        AppAnalytics.trackShoppingListOpened(result.first, result.second);
    }

    /**
     * Returns Unit because the toolbar helper takes a Kotlin function. It goes through
     * onBackPressed so fragments get the press first.
     */
    private Unit onBackNavigation() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    private void onShareClick(View view) {
        onShareRequested();
    }

    /**
     * Reads shoppingListId when the lookup finishes, so on a remote list the share sheet gets the
     * imported id once onImported has run.
     */
    private void onShareResult(Boolean synced) throws Throwable {
        showShareFragment(shoppingListId, synced);
    }

    private void onNavigationClick(View view) {
        finish();
    }
}
