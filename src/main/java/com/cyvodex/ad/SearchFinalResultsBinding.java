/*
 * Holds typed references to the seven child views of the final-results layout. Callers either
 * inflate the layout through one of the two inflate overloads or pass an already inflated view to
 * bind. Both paths end in bind, which finds each child by id and only then calls the private
 * constructor. The root is cast to FrameLayout, so bind expects that type at the root of the
 * layout.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.search_final_results. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class SearchFinalResultsBinding implements ViewBinding {
    /**
     * Returned by getRoot. If the inflated root is not a FrameLayout, the cast at the end of bind
     * throws ClassCastException, and this happens only after every child was found.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView noResultsView;
    @NonNull
    public final LinearLayout resultsContainer;
    @NonNull
    public final Button filterButton;
    @NonNull
    public final TextView badgeCount;
    @NonNull
    public final Button toggleButton;
    @NonNull
    public final Button clearButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private SearchFinalResultsBinding(@NonNull FrameLayout rootView, @NonNull TextView noResultsView, @NonNull LinearLayout resultsContainer, @NonNull Button filterButton, @NonNull TextView badgeCount, @NonNull Button toggleButton, @NonNull Button clearButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noResultsView = noResultsView;
        this.resultsContainer = resultsContainer;
        this.filterButton = filterButton;
        this.badgeCount = badgeCount;
        this.toggleButton = toggleButton;
        this.clearButton = clearButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchFinalResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false and added to the parent afterwards,
     * so the parent still supplies the root's layout params. When attachToParent is true, parent
     * must not be null, or addView throws NullPointerException.
     */
    @NonNull
    public static SearchFinalResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_final_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each cast assumes the layout gives that id the matching widget type; a different type throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static SearchFinalResultsBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.search_results_none;
        TextView noResultsView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (noResultsView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_results_container;
        LinearLayout resultsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (resultsContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_results_filter;
        Button filterButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (filterButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_results_badge;
        TextView badgeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (badgeCount == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_results_show_all;
        Button toggleButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (toggleButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_results_clear;
        Button clearButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_results_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingView(rootView, id);
        }
        // Reached only when all seven lookups returned a view, which is why every public field can
        // be marked NonNull.
        return new SearchFinalResultsBinding((FrameLayout) rootView, noResultsView, resultsContainer, filterButton, badgeCount, toggleButton, clearButton, recyclerView);
    }

    /**
     * Returns the exception rather than throwing it; each call site in bind throws it.
     * getResourceName gives the full resource name, for example one ending in
     * id/search_results_list when the list is absent.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
