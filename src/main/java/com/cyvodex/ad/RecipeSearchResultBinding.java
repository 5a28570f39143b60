/*
 * Binds the recipe_search_result layout under a LinearLayout root: a toolbar, title text, a nested
 * error-state binding, an empty-list container, a swipe-refresh container and a RecyclerView. The
 * inflate overloads hand the detached root to bind(), which checks the six children in declaration
 * order. It builds the error-state binding from the view found under R.id.error_layout, so that
 * view's retry button must exist as well. The class only exposes these views; it shows or hides
 * none of them.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_search_result. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeSearchResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    /**
     * Nested binding whose getRoot() is the view under R.id.error_layout; its retryButton is the
     * one required child of that view.
     */
    @NonNull
    public final RecipeErrorStateBinding errorLayout;
    /**
     * A plain LinearLayout; unlike the error layout, none of its children are checked.
     */
    @NonNull
    public final LinearLayout emptyListContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    private RecipeSearchResultBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull RecipeErrorStateBinding errorLayout, @NonNull LinearLayout emptyListContainer, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.errorLayout = errorLayout;
        this.emptyListContainer = emptyListContainer;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with the parent only to get layout params and attaches manually, so the returned
     * root is the layout's own. attachToParent true requires a non-null parent.
     */
    @NonNull
    public static RecipeSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipe_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeSearchResultBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.error_layout;
                View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
                if (errorLayoutView != null) {
                    // Throws on its own, before empty_list_container is looked up, if the error
                    // layout has no retry button or its root is not a LinearLayout. In the first
                    // case the message names R.id.retry_button.
                    RecipeErrorStateBinding errorLayout = RecipeErrorStateBinding.bind(errorLayoutView);
                    id = R.id.empty_list_container;
                    LinearLayout emptyListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (emptyListContainer != null) {
                        id = R.id.swipe_refresh;
                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                        if (swipeRefresh != null) {
                            id = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                // The cast to LinearLayout comes last, after all six lookups, so a
                                // wrong root type shows up as a ClassCastException.
                                return new RecipeSearchResultBinding((LinearLayout) rootView, toolbar, titleText, errorLayout, emptyListContainer, swipeRefresh, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        // With toolbar and title_text present but error_layout missing, id is R.id.error_layout
        // here and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
