/*
 * Shows the shopping list as two tabs, each a ShoppingListFragment made by the nested pager
 * adapter: position 0 is built with doneOnly false and position 1 with doneOnly true. onCreate
 * binds the views, opens the shared LeafletDatabase and creates one ShoppingListManager, which the
 * fragments read from this activity's field when their views are created. At the end of onCreate
 * it loads every selection on a background scheduler and writes per-store and total counts to
 * ShoppingListPrefs. Back presses go first to fragments implementing BackPressHandler. The
 * disposables container is shared with the manager and disposed in onDestroy.
 */
package com.tallerio.application.view.shoppinglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.tallerio.application.database.LeafletDatabase;
import com.tallerio.application.models.LeafletSelection;
import com.tallerio.application.modules.shoppinglist.ShoppingListManager;
import com.ricosti.gazetka.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppSchedulers;
import unnamed.BackPressHandler;
import unnamed.KeyboardUtils;
import unnamed.ShoppingListPrefs;
import unnamed.ValueConsumer;

public class ShoppingListActivity extends AppCompatActivity
{
    /**
     * Shared with the ShoppingListManager in onCreate and disposed in onDestroy, so subscriptions
     * held here end with the activity.
     */
    io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    /**
     * These three views are assigned by ShoppingListActivity_ViewBinding during ButterKnife.bind
     * in onCreate and are null before that call.
     */
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    LeafletDatabase database;
    /**
     * Must exist before the pager creates fragments, because ShoppingListFragment.onViewCreated
     * casts the host and reads this field directly.
     */
    ShoppingListManager shoppingListManager;


    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context)
    {
        Intent starter = new Intent(context, ShoppingListActivity.class);
        context.startActivity(starter);
    }


    /**
     * Reads all selections once and turns them into per-store and overall counts that are stored
     * in ShoppingListPrefs rather than returned.
     */
    private void loadSelectionCounts()
    {
        disposables.b(shoppingListManager.getAllSelections()
                .b(AppSchedulers.background())
                .c(new ValueConsumer<List<LeafletSelection>>()
                {
                    @Override
                    public void accept(List<LeafletSelection> allSelections) throws Exception
                    {
                        // Count all selections and done selections per store
                        Map<String, Integer> todoMap = new HashMap<>();
                        Map<String, Integer> doneMap = new HashMap<>();
                        int totalRemaining = 0;
                        int totalDone = 0;

                        for (LeafletSelection leafletSelection : allSelections) {
                            // Seeding both maps with 0 keeps the get() calls below from unboxing
                            // null, and gives every store seen a done count, even when it is 0.
                            if (!todoMap.containsKey(leafletSelection.storeName)) {
                                todoMap.put(leafletSelection.storeName, 0);
                            }
                            if (!doneMap.containsKey(leafletSelection.storeName)) {
                                doneMap.put(leafletSelection.storeName, 0);
                            }

                            todoMap.put(leafletSelection.storeName, todoMap.get(leafletSelection.storeName) + 1);
                            if (leafletSelection.isDone) {
                                doneMap.put(leafletSelection.storeName, doneMap.get(leafletSelection.storeName) + 1);
                            }
                        }

                        // Only stores that have at least one selection are written, so counts for
                        // stores absent from the list are left as they were in the prefs.
                        for (Map.Entry<String, Integer> entry : todoMap.entrySet()) {
                            ShoppingListPrefs.setStoreSelectionCount(entry.getKey(), entry.getValue());
                            totalRemaining += entry.getValue();
                        }
                        ShoppingListPrefs.setTotalSelectionCount(totalRemaining);

                        for (Map.Entry<String, Integer> entry : doneMap.entrySet()) {
                            ShoppingListPrefs.setStoreDoneCount(entry.getKey(), entry.getValue());
                            totalDone = totalDone + entry.getValue();
                        }
                        ShoppingListPrefs.setTotalDoneCount(totalDone);
                    }
                })
        );
    }


    private void setupToolbar()
    {
        // setSupportActionBar must run first, or getSupportActionBar would not return this
        // toolbar's bar.
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Offers the press to every fragment in the support manager, not only the visible page. The
     * loop does not stop at the first handler that returns true, so each handler runs, and the
     * result is true if any of them consumed it.
     */
    private boolean handleBackPressed()
    {
        boolean processed = false;

        for (Fragment frag : getSupportFragmentManager().getFragments()) {
            if (frag != null && frag instanceof BackPressHandler) {
                if (((BackPressHandler) frag).onBackPressed()) {
                    processed = true;
                }
            }
        }

        return processed;
    }


    @Override
    public void onBackPressed()
    {
        // The default back behaviour runs only when no fragment consumed the press, for example
        // when no add form is open.
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        // Fills toolbar, viewPager and tabLayout, which every following step uses.
        ButterKnife.bind(this);

        database = LeafletDatabase.getInstance(getApplicationContext());
        // The manager is created before the pager adapter is set, so the fragments find it when
        // their views are created.
        shoppingListManager = new ShoppingListManager(database.leafletSelectionDao(), disposables);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new ShoppingListPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Hides the keyboard on every page change, so it does not stay open from the add
                // form on the page being left.
                KeyboardUtils.hideKeyboard(ShoppingListActivity.this);

                // Positions match the pager adapter: 0 is the page built with doneOnly false, 1
                // the done-only page.
                if (position == 0) {
                    ShoppingListPrefs.onTodoTabSelected();
                    ShoppingListPrefs.onTodoScreenShown(ShoppingListActivity.this);
                } else if (position == 1) {
                    ShoppingListPrefs.onDoneTabSelected();
                    ShoppingListPrefs.onDoneScreenShown(ShoppingListActivity.this);
                }
            }
        });

        setupToolbar();
        // Runs once per creation, not on resume, so the stored counts reflect the selections at
        // the time onCreate ran.
        loadSelectionCounts();
    }


    @Override
    protected void onDestroy()
    {
        // Disposing before super ends the shared subscriptions, including those the manager holds,
        // while the activity is being torn down.
        disposables.dispose();
        super.onDestroy();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        ShoppingListPrefs.onTodoScreenShown(this);
    }


    /**
     * Fixed two-page adapter. Any position other than 0 or 1 throws IllegalStateException, which
     * getCount keeps from being requested.
     */
    public static class ShoppingListPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Used only to resolve the localized tab titles.
         */
        private final Context context;


        public ShoppingListPagerAdapter(Context context, FragmentManager fm)
        {
            super(fm);
            this.context = context;
        }


        @Override
        public Fragment getItem(int position)
        {
            if (position == 0) {
                return ShoppingListFragment.newInstance(false);
            } else if (position == 1) {
                return ShoppingListFragment.newInstance(true);
            } else {
                throw new IllegalStateException();
            }
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            if (position == 0) {
                return context.getString(R.string.shopping_list_fragment_title_todo);
            } else if (position == 1) {
                return context.getString(R.string.shopping_list_fragment_title_done);
            } else {
                throw new IllegalStateException();
            }
        }


        @Override
        public int getCount()
        {
            return 2;
        }
    }
}
