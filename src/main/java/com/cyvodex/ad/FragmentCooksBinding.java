/*
 * Maps the cooks screen's layout to typed fields: a toolbar, a refreshable list and a state area
 * wrapped in its own RecipeErrorStateBinding. inflate() builds R.layout.fragment_cooks and bind()
 * checks the four children through nested ifs, each level running only if the one above found its
 * view. Falling out of any level reaches the shared throw, which names the id of the lookup that
 * failed.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_cooks. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class FragmentCooksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecipeErrorStateBinding stateLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; bind() is the only caller, so every field is set to a found view.
     */
    private FragmentCooksBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecipeErrorStateBinding stateLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.stateLayout = stateLayout;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the result is this layout's root, which bind() casts; when
        // asked, the root is added to parent by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_cooks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCooksBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.state_layout;
            View stateLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (stateLayoutView != null) {
                // The state area is wrapped as soon as it is found, before swipe_refresh and
                // recycler_view are checked, so this runs even if a later lookup fails.
                RecipeErrorStateBinding stateLayout = RecipeErrorStateBinding.bind(stateLayoutView);
                id = R.id.swipe_refresh;
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                if (swipeRefresh != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        return new FragmentCooksBinding((LinearLayout) rootView, toolbar, stateLayout, swipeRefresh, recyclerView);
                    }
                }
            }
        }
        // Example: toolbar and state_layout found but swipe_refresh null leaves id at
        // R.id.swipe_refresh, so the message ends with id/swipe_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
