/*
 * Binds the recipe_search layout under a LinearLayout root: a toolbar, a search text field, a
 * nested search-bar binding, a swipe-refresh container and a RecyclerView. inflate() inflates the
 * layout detached, optionally attaches it, and passes the root to bind(). bind() finds each child
 * below the root in order. For the search bar it delegates to RecipeSearchBarBinding.bind() on the
 * found view, so that view's search button is checked too.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * View binding for layout R.layout.recipe_search. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText searchEditText;
    /**
     * A nested binding, not a view: its getRoot() is the view found under R.id.search_bar, and its
     * searchButton lies inside that view.
     */
    @NonNull
    public final RecipeSearchBarBinding searchBar;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    private RecipeSearchBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText searchEditText, @NonNull RecipeSearchBarBinding searchBar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchEditText = searchEditText;
        this.searchBar = searchBar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the returned view the layout root instead of the parent.
     * addView then attaches it when asked, which needs a non-null parent.
     */
    @NonNull
    public static RecipeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipe_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeSearchBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.search_edit_text;
            EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchEditText != null) {
                id = R.id.search_bar;
                // Looked up as a plain View because only the nested binding needs its type;
                // RecipeSearchBarBinding.bind() casts it to LinearLayout.
                View searchBarView = ViewBindings.findChildViewById(rootView, id);
                if (searchBarView != null) {
                    // Runs before swipe_refresh is searched. If the search bar lacks its search
                    // button, the nested bind() throws an error naming R.id.search_button, and
                    // this method's own error for the later ids is never reached.
                    RecipeSearchBarBinding searchBar = RecipeSearchBarBinding.bind(searchBarView);
                    id = R.id.swipe_refresh;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (swipeRefresh != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            return new RecipeSearchBinding((LinearLayout) rootView, toolbar, searchEditText, searchBar, swipeRefresh, recyclerView);
                        }
                    }
                }
            }
        }
        // id holds the last id tried: with toolbar and search_edit_text found but no search_bar,
        // the message names R.id.search_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
