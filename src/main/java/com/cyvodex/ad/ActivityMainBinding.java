/*
 * Binds the main layout's CoordinatorLayout root to its bottom navigation bar and floating action
 * button. bind looks up the bar first and the button only if the bar was found; any failure falls
 * through to one NullPointerException naming the last id tried, and success passes both views to
 * the private constructor.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_main (MainActivity): the bottom bar and the shopping
 * list fab; the nav host R.id.V6 is looked up by MainActivity itself.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FloatingActionButton fab;
    /**
     * Returned by getRoot; bind casts to CoordinatorLayout, so another root type gives
     * ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BottomNavigationView bottomNavigation, @NonNull FloatingActionButton fab) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fab = fab;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so bind receives the layout root; passing true would make inflate
        // return parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id is reassigned only after the bar is found, so it always names the first missing view:
        // bar absent gives R.id.bottom_navigation, bar present but button absent gives R.id.fab.
        int id = R.id.bottom_navigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab != null) {
                return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNavigation, fab);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
