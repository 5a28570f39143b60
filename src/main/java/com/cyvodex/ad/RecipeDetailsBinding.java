/*
 * Binds the recipe details screen, whose LinearLayout root holds a toolbar, a ViewPager2 for the
 * content pages and an included empty-screen layout. bind() finds the toolbar and the pager, then
 * the include's root, which it passes to RecipeEmptyScreenBinding.bind() to obtain a nested
 * binding. inflate() creates the tree and feeds it to bind().
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_details. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 vpContent;
    /**
     * Nested binding of the included layout; its root is the view found under the id
     * error_include.
     */
    @NonNull
    public final RecipeEmptyScreenBinding errorInclude;

    private RecipeDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ViewPager2 vpContent, @NonNull RecipeEmptyScreenBinding errorInclude) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.vpContent = vpContent;
        this.errorInclude = errorInclude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipe_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeDetailsBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.vp_content;
            ViewPager2 vpContent = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (vpContent != null) {
                id = R.id.error_include;
                // An included layout carries the include tag's id on its root, so this lookup
                // returns that root, typed only as View.
                View errorIncludeView = ViewBindings.findChildViewById(rootView, id);
                if (errorIncludeView != null) {
                    // Throws from inside RecipeEmptyScreenBinding.bind() when empty_screen_action
                    // is missing, so that error names the child id, not error_include.
                    RecipeEmptyScreenBinding errorInclude = RecipeEmptyScreenBinding.bind(errorIncludeView);
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new RecipeDetailsBinding((LinearLayout) rootView, toolbar, vpContent, errorInclude);
                }
            }
        }
        // Here id is one of toolbar, vp_content or error_include, whichever lookup returned null
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
