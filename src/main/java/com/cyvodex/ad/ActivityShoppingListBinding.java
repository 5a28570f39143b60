/*
 * Binds the shopping list screen's LinearLayout root, which holds a toolbar, a share button, a tab
 * layout, a ViewPager, an import container and a loading indicator. inflate only inflates and
 * forwards the root to bind. bind resolves the six children in the order listed and is the only
 * caller of the private constructor. The resulting object holds references only and sets no
 * listeners or state on the views.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_shopping_list. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ActivityShoppingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final FrameLayout importContainer;
    @NonNull
    public final ProgressBar loadingView;

    private ActivityShoppingListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageButton shareButton, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull FrameLayout importContainer, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.shareButton = shareButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.importContainer = importContainer;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns LinearLayout instead of ViewBinding's View, a covariant override, so callers get
        // the root's real type without a cast.
        return this.rootView;
    }

    @NonNull
    public static ActivityShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater makes it return the inflated root, which is what bind
        // needs; true would make it return parent instead. Attaching happens afterwards through
        // addView, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_shopping_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShoppingListBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.share_button;
            ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (shareButton != null) {
                id = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = R.id.view_pager;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        id = R.id.import_container;
                        FrameLayout importContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (importContainer != null) {
                            id = R.id.loading_view;
                            ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                // The root is cast only here, after every lookup has succeeded. A
                                // layout whose root isn't a LinearLayout throws ClassCastException
                                // instead of the missing-view NullPointerException.
                                return new ActivityShoppingListBinding((LinearLayout) rootView, toolbar, shareButton, tabLayout, viewPager, importContainer, loadingView);
                            }
                        }
                    }
                }
            }
        }
        // id is reassigned before each lookup, so it names the step that failed. With toolbar,
        // share_button and tab_layout present but view_pager absent, the fourth check fails and
        // the message names view_pager. An exception is thrown rather than null returned, so
        // callers get either a full binding or an error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
