/*
 * Binds the recipe details header, a NestedScrollView holding image, title, cook, timing,
 * difficulty and servings views, two RecyclerViews for tags and ingredients with an ingredient
 * count and header, and a shopping-list button. inflate() builds the tree without attaching it,
 * optionally adds it with addView, then calls bind(). bind() looks up the sixteen views one after
 * another and calls the private constructor only after the last succeeds, so a binding never
 * exists with a view missing. getRoot() hands back the scroll view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_details_header. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeDetailsHeaderBinding implements ViewBinding {
    /**
     * Callers reach the root only through getRoot(), which returns it typed as NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;
    /**
     * The public fields are final and assigned once in the constructor, so they point at the same
     * views for the binding's whole life; a new view tree needs a new instance from bind().
     */
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final ImageView recipeImageView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final ImageView storeImageView;
    @NonNull
    public final LinearLayout cookInfoLayout;
    @NonNull
    public final ImageView cookAvatarImageView;
    @NonNull
    public final TextView cookNameTextView;
    @NonNull
    public final TextView recipeCountTextView;
    @NonNull
    public final TextView preparationTimeTextView;
    @NonNull
    public final TextView difficultyTextView;
    @NonNull
    public final TextView servingsTextView;
    /**
     * Both RecyclerViews are handed out as found; no layout manager or adapter is set on them
     * here.
     */
    @NonNull
    public final RecyclerView tagsRecyclerView;
    @NonNull
    public final TextView ingredientsCountTextView;
    @NonNull
    public final TextView ingredientsHeaderTextView;
    @NonNull
    public final RecyclerView ingredientsRecyclerView;
    @NonNull
    public final Button shoppingListButton;

    /**
     * Called only from bind(), after every lookup returned non-null, with arguments in the same
     * order as the fields.
     */
    private RecipeDetailsHeaderBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView recipeImageView, @NonNull TextView titleTextView, @NonNull ImageView storeImageView, @NonNull LinearLayout cookInfoLayout, @NonNull ImageView cookAvatarImageView, @NonNull TextView cookNameTextView, @NonNull TextView recipeCountTextView, @NonNull TextView preparationTimeTextView, @NonNull TextView difficultyTextView, @NonNull TextView servingsTextView, @NonNull RecyclerView tagsRecyclerView, @NonNull TextView ingredientsCountTextView, @NonNull TextView ingredientsHeaderTextView, @NonNull RecyclerView ingredientsRecyclerView, @NonNull Button shoppingListButton) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.recipeImageView = recipeImageView;
        this.titleTextView = titleTextView;
        this.storeImageView = storeImageView;
        this.cookInfoLayout = cookInfoLayout;
        this.cookAvatarImageView = cookAvatarImageView;
        this.cookNameTextView = cookNameTextView;
        this.recipeCountTextView = recipeCountTextView;
        this.preparationTimeTextView = preparationTimeTextView;
        this.difficultyTextView = difficultyTextView;
        this.servingsTextView = servingsTextView;
        this.tagsRecyclerView = tagsRecyclerView;
        this.ingredientsCountTextView = ingredientsCountTextView;
        this.ingredientsHeaderTextView = ingredientsHeaderTextView;
        this.ingredientsRecyclerView = ingredientsRecyclerView;
        this.shoppingListButton = shoppingListButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): with no parent, the root's layout
        // attributes have nothing to build LayoutParams from, and the caller adds the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when the caller asks to attach; parent only
        // supplies layout params, and the view is attached by the addView call below.
        View root = inflater.inflate(R.layout.recipe_details_header, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, where a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeDetailsHeaderBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.content_container;
        // findChildViewById returns null when the root is not a ViewGroup; otherwise it searches
        // each child's subtree, so a view carrying this id as the root itself is not found.
        LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer != null) {
            // Each nested level is reached only when every earlier view was found; assigning id
            // before the lookup lets the throw below report this view if it is the one missing.
            id = R.id.recipe_image_view;
            ImageView recipeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (recipeImageView != null) {
                id = R.id.title_text_view;
                TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleTextView != null) {
                    id = R.id.store_image_view;
                    ImageView storeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (storeImageView != null) {
                        // Example: if the layout lacks cook_info_layout, the four earlier lookups
                        // succeed and this one returns null. Control then skips every deeper
                        // branch and falls to the throw with id equal to R.id.cook_info_layout,
                        // and the eleven later views are never searched.
                        id = R.id.cook_info_layout;
                        LinearLayout cookInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (cookInfoLayout != null) {
                            id = R.id.cook_avatar_image_view;
                            ImageView cookAvatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (cookAvatarImageView != null) {
                                id = R.id.cook_name_text_view;
                                TextView cookNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (cookNameTextView != null) {
                                    id = R.id.recipe_count_text_view;
                                    TextView recipeCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (recipeCountTextView != null) {
                                        id = R.id.preparation_time_text_view;
                                        TextView preparationTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (preparationTimeTextView != null) {
                                            id = R.id.difficulty_text_view;
                                            TextView difficultyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (difficultyTextView != null) {
                                                id = R.id.servings_text_view;
                                                TextView servingsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (servingsTextView != null) {
                                                    id = R.id.tags_recycler_view;
                                                    // The cast happens before the null check, so a view
                                                    // with this id of another class throws
                                                    // ClassCastException here rather than reaching the
                                                    // missing-view error.
                                                    RecyclerView tagsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tagsRecyclerView != null) {
                                                        id = R.id.ingredients_count_text_view;
                                                        TextView ingredientsCountTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ingredientsCountTextView != null) {
                                                            id = R.id.ingredients_header_text_view;
                                                            TextView ingredientsHeaderTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (ingredientsHeaderTextView != null) {
                                                                id = R.id.ingredients_recycler_view;
                                                                RecyclerView ingredientsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                if (ingredientsRecyclerView != null) {
                                                                    id = R.id.shopping_list_button;
                                                                    Button shoppingListButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                    if (shoppingListButton != null) {
                                                                        // The sixteen views go in the constructor's
                                                                        // parameter order; the root cast to NestedScrollView
                                                                        // throws ClassCastException if bind() is given a
                                                                        // root of another type.
                                                                        return new RecipeDetailsHeaderBinding((NestedScrollView) rootView, contentContainer, recipeImageView, titleTextView, storeImageView, cookInfoLayout, cookAvatarImageView, cookNameTextView, recipeCountTextView, preparationTimeTextView, difficultyTextView, servingsTextView, tagsRecyclerView, ingredientsCountTextView, ingredientsHeaderTextView, ingredientsRecyclerView, shoppingListButton);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id of the first view not found into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is what callers of bind() and of both inflate() overloads must
        // expect when the layout lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
