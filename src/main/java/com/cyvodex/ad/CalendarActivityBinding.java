/*
 * Binds the calendar screen's layout under a LinearLayout root: an app bar with a toolbar, a
 * divider, a ViewPager2 for the pages and a bottom navigation bar. inflate builds the tree, and
 * bind collects the five views by id in a fixed order. The first missing id stops binding with a
 * NullPointerException that names it.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.calendar_activity.
 */
public final class CalendarActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as a plain View, so any kind of view under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private CalendarActivityBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull View divider, @NonNull ViewPager2 viewPager, @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.divider = divider;
    this.viewPager = viewPager;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand. Attaching during inflation would make
    // the inflater return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActivityBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // A failed lookup breaks out of the labelled block, past the return, to the code that throws;
    // that code runs only when a view is missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up from the root, not from inside appBar, so it only has to be
      // somewhere below the root.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The cast is unchecked: if the layout's root is not a LinearLayout, binding fails with
      // ClassCastException.
      return new CalendarActivityBinding((LinearLayout) rootView, appBar, toolbar, divider, viewPager, bottomNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
