/*
 * Holds typed references to the cook-recipes screen: toolbar, cook image and name, recipe count,
 * error state, swipe-refresh wrapper and recipe list. inflate inflates without attaching, adds the
 * root to the parent only when asked, and always hands the root to bind. bind is the single place
 * where children are resolved by id. The error-state view is wrapped in its own
 * RecipeErrorStateBinding, so callers reach it as a nested binding, not a bare view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * View binding for layout R.layout.cook_recipes. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class CookRecipesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView cookImageView;
    @NonNull
    public final TextView cookNameTextView;
    @NonNull
    public final TextView recipeCountTextView;
    /**
     * Held as a binding, not a View, because bind wraps the found error-layout view with
     * RecipeErrorStateBinding.bind.
     */
    @NonNull
    public final RecipeErrorStateBinding errorLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recipesRecyclerView;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private CookRecipesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView cookImageView, @NonNull TextView cookNameTextView, @NonNull TextView recipeCountTextView, @NonNull RecipeErrorStateBinding errorLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recipesRecyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cookImageView = cookImageView;
        this.cookNameTextView = cookNameTextView;
        this.recipeCountTextView = recipeCountTextView;
        this.errorLayout = errorLayout;
        this.swipeRefresh = swipeRefresh;
        this.recipesRecyclerView = recipesRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CookRecipesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CookRecipesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build the root's layout params from
        // the parent. The root is then added by hand, so bind always receives the layout root.
        // When attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(R.layout.cook_recipes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CookRecipesBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.cook_image_view;
            ImageView cookImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cookImageView != null) {
                id = R.id.cook_name_text_view;
                TextView cookNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (cookNameTextView != null) {
                    id = R.id.recipe_count_text_view;
                    TextView recipeCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (recipeCountTextView != null) {
                        id = R.id.error_layout;
                        View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
                        if (errorLayoutView != null) {
                            // The nested binding is built as soon as the error layout view is
                            // found, before the swipe-refresh and list lookups. If either of those
                            // views is missing later, this binding is discarded.
                            RecipeErrorStateBinding errorLayout = RecipeErrorStateBinding.bind(errorLayoutView);
                            id = R.id.swipe_refresh;
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                            if (swipeRefresh != null) {
                                id = R.id.recipes_recycler_view;
                                RecyclerView recipesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (recipesRecyclerView != null) {
                                    // Reached only when all seven lookups succeed. The root is
                                    // cast to LinearLayout, so bind needs the layout root itself,
                                    // not a child view or a differently typed root.
                                    return new CookRecipesBinding((LinearLayout) rootView, toolbar, cookImageView, cookNameTextView, recipeCountTextView, errorLayout, swipeRefresh, recipesRecyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name. For example, if only
        // the swipe-refresh view is absent, the message ends in id/swipe_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
