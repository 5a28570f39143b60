/*
 * Wires a MainActivityBase's views into its fields: the pager, toolbar, drawer, navigation view,
 * tabs, and the empty and offline views. The constructor looks up each view by id, casting it when
 * the field needs a specific type. The three offline-panel controls (cards, saved, refresh) and
 * the shopping-list button get click listeners that call the activity's matching methods. Of these
 * four clickable views, only the cards button is also stored on the activity.
 */
package com.tallerio.application;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class MainActivityBase_ViewBinding implements Unbinder {
  /**
   * These fields hold the views this binding attached click listeners to. Apart from
   * cardOfflineButton, the activity has no field for them.
   */
  private View cardOfflineButtonView;

  private View noInternetSavedView;

  private View noInternetRefreshView;

  private View fabShoppingListView;

  public MainActivityBase_ViewBinding(final MainActivityBase target, View source) {
    View view;
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.mainFragmentViewPager, "field 'viewPager'", ViewPager.class);
    // initialView and noInternetInfoView are taken as plain View without a cast, so they accept
    // any view type carrying those ids.
    target.initialView = ViewFinder.findRequiredView(source, R.id.initalEmptyView, "field 'initialView'");
    target.emptyProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.emptyProgressBar, "field 'emptyProgressBar'", ProgressBar.class);
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = ViewFinder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = ViewFinder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.noInternetInfoView = ViewFinder.findRequiredView(source, R.id.noInternetInfo, "field 'noInternetInfoView'");
    // The cards button is both stored on the activity and listened to, so it is fetched once and
    // the same reference is used for the field and the listener.
    view = ViewFinder.findRequiredView(source, R.id.noInternetCards, "field 'cardOfflineButton' and method 'noInternetGoToCards'");
    target.cardOfflineButton = view;
    cardOfflineButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noInternetGoToCards();
      }
    });
    target.offlineHeaderTextView = ViewFinder.findRequiredViewAsType(source, R.id.offlineHeaderTextView, "field 'offlineHeaderTextView'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.noInternetSaved, "method 'noInternetGoToSaved'");
    noInternetSavedView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noInternetGoToSaved();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.noInternetRefresh, "method 'noInternetRefresh'");
    noInternetRefreshView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noInternetRefresh();
      }
    });
    // This is the same fab_shopping_list id that ImagesActivityBase_ViewBinding binds. Here,
    // though, a click calls showShoppingList and the activity gets no field for the view.
    view = ViewFinder.findRequiredView(source, R.id.fab_shopping_list, "method 'showShoppingList'");
    fabShoppingListView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showShoppingList();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
