/*
 * Maps the recipe-list layout to typed fields: a toolbar, two buttons, a refreshable list and an
 * empty-state area held as a RecipeErrorStateBinding. inflate() creates
 * R.layout.fragment_recipe_list and bind() checks six children through nested ifs in a fixed
 * order, so each lookup runs only after every earlier one found its view. The first missing view
 * skips the rest and falls through to the shared throw.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * View binding for layout R.layout.fragment_recipe_list. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class FragmentRecipeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecipeErrorStateBinding emptyState;

    /**
     * Private; bind() calls it only from its innermost branch, once every view exists.
     */
    private FragmentRecipeListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button firstButton, @NonNull Button thirdButton, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull RecipeErrorStateBinding emptyState) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.firstButton = firstButton;
        this.thirdButton = thirdButton;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentRecipeListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecipeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate() return the layout's root, which bind() casts; attaching is done
        // after inflation and only when asked, so parent may be null only if attachToParent is
        // false.
        View root = inflater.inflate(R.layout.fragment_recipe_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipeListBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        // Each explicit cast checks the found view's class, so a child with the right id but the
        // wrong type fails with ClassCastException.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = R.id.third_button;
                Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (thirdButton != null) {
                    id = R.id.swipe_refresh;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (swipeRefresh != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.empty_state;
                            View emptyStateView = ViewBindings.findChildViewById(rootView, id);
                            if (emptyStateView != null) {
                                // The empty-state area is wrapped last, only after the other five
                                // lookups succeeded, so RecipeErrorStateBinding.bind never runs on
                                // a partly found layout.
                                RecipeErrorStateBinding emptyState = RecipeErrorStateBinding.bind(emptyStateView);
                                return new FragmentRecipeListBinding((LinearLayout) rootView, toolbar, firstButton, thirdButton, swipeRefresh, recyclerView, emptyState);
                            }
                        }
                    }
                }
            }
        }
        // Example: with toolbar and first_button found but third_button absent, id still holds
        // R.id.third_button, so the message ends in id/third_button and swipe_refresh is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
