/*
 * Fills ShoppingListActivity's toolbar, viewPager and tabLayout fields from the root view by
 * layout id when ButterKnife.bind runs in the activity's onCreate. The text passed with each
 * lookup names the field being filled.
 */
package com.tallerio.application.view.shoppinglist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class ShoppingListActivity_ViewBinding implements Unbinder
{
    @UiThread
    public ShoppingListActivity_ViewBinding(ShoppingListActivity target, View source)
    {
        // All three assignments finish inside this constructor, before onCreate goes on to set up
        // the toolbar and the pager.
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.fragment_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.fragment_tab_layout, "field 'tabLayout'", TabLayout.class);
    }


    // Nothing to release
    @Override
    public void unbind()
    {
    }
}
