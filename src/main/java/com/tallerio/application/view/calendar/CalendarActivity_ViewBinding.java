/*
 * Connects a CalendarActivity to views in its layout and lets go of them again. The constructor
 * looks up four views under the source view by id through ViewFinder, passing each field's name as
 * text, and writes them into the activity's fields. unbind nulls the same four fields and can run
 * only once per binding object.
 */
package com.tallerio.application.view.calendar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class CalendarActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity from construction until unbind, and is null after that.
     */
    private CalendarActivity target;

    public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
        this.target = target;

        target.appBarLayout = ViewFinder.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'",
                AppBarLayout.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.fragment_pager, "field 'viewPager'",
                ViewPager.class);
        target.bottomNavigation = ViewFinder.findRequiredViewAsType(source, R.id.bottom_navigation,
                "field 'bottomNavigation'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its reference to the activity even
        // though the fields are nulled afterwards.
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.viewPager = null;
        target.bottomNavigation = null;
    }
}
