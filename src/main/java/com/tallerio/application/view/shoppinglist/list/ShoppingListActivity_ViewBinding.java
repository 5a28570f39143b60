/*
 * Binds the shopping list activity's toolbar, view pager, tab layout and import container by id.
 * It also attaches a click handler to the share button that calls onShareClick. unbind clears
 * those four fields, removes the share listener and drops both saved references.
 */
package com.tallerio.application.view.shoppinglist.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShoppingListActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null.
   */
  private ShoppingListActivity target;

  private View shareButtonView;

  public ShoppingListActivity_ViewBinding(final ShoppingListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.fragment_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.importContainer = ViewFinder.findRequiredViewAsType(source, R.id.import_container, "field 'importContainer'", FrameLayout.class);
    // The share button is found only for its click handler; its view is kept so unbind can detach
    // the listener.
    view = ViewFinder.findRequiredView(source, R.id.share_button, "method 'onShareClick'");
    shareButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No null check is made here, so unbind must follow construction and run only once; after the
    // first call, target is null.
    ShoppingListActivity target = this.target;
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.importContainer = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
