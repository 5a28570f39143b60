/*
 * Ties the inflated recipe_item layout to typed fields under a FrameLayout root: a card, three
 * images, five text views and a tag RecyclerView. Both inflate overloads inflate the layout
 * detached and hand its root to bind(). bind() looks up each child by id below that root and
 * builds the binding only once all ten are found. The fields are final and set once in the private
 * constructor, so a binding always points at the views of one inflated tree, and each inflation
 * gives a new binding.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_item. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeItemBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot(); it is the view passed to bind(), not a looked-up
     * child.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout recipeCard;
    @NonNull
    public final ImageView recipeImage;
    @NonNull
    public final ImageView storeImage;
    @NonNull
    public final TextView recipeTitle;
    @NonNull
    public final ImageView cookImage;
    @NonNull
    public final TextView cookName;
    @NonNull
    public final TextView productsCount;
    @NonNull
    public final TextView preparationTime;
    @NonNull
    public final TextView difficulty;
    @NonNull
    public final RecyclerView tagsList;

    /**
     * Only bind() calls this constructor, and only after every lookup has returned a view, so no
     * argument is null here.
     */
    private RecipeItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout recipeCard, @NonNull ImageView recipeImage, @NonNull ImageView storeImage, @NonNull TextView recipeTitle, @NonNull ImageView cookImage, @NonNull TextView cookName, @NonNull TextView productsCount, @NonNull TextView preparationTime, @NonNull TextView difficulty, @NonNull RecyclerView tagsList) {
        this.rootView = rootView;
        this.recipeCard = recipeCard;
        this.recipeImage = recipeImage;
        this.storeImage = storeImage;
        this.recipeTitle = recipeTitle;
        this.cookImage = cookImage;
        this.cookName = cookName;
        this.productsCount = productsCount;
        this.preparationTime = preparationTime;
        this.difficulty = difficulty;
        this.tagsList = tagsList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is attached nowhere.
     */
    @NonNull
    public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only to build the root's layout params. Attachment is left
     * to addView so that inflate() returns the layout's own root rather than the parent, which is
     * what bind() needs. When attachToParent is true the parent must be non-null, since addView is
     * called on it.
     */
    @NonNull
    public static RecipeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipe_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches the descendants of rootView, not rootView itself. id is
     * reassigned before each lookup, so after a failed lookup it still holds that view's id. For
     * example, if recipe_card and recipe_image are found but store_image is missing, the search
     * stops there and the message carries the resource name of R.id.store_image.
     */
    @NonNull
    public static RecipeItemBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.recipe_card;
        LinearLayout recipeCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (recipeCard != null) {
            id = R.id.recipe_image;
            ImageView recipeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (recipeImage != null) {
                id = R.id.store_image;
                ImageView storeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (storeImage != null) {
                    id = R.id.recipe_title;
                    TextView recipeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (recipeTitle != null) {
                        id = R.id.cook_image;
                        ImageView cookImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (cookImage != null) {
                            id = R.id.cook_name;
                            TextView cookName = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (cookName != null) {
                                id = R.id.products_count;
                                TextView productsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (productsCount != null) {
                                    id = R.id.preparation_time;
                                    TextView preparationTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (preparationTime != null) {
                                        id = R.id.difficulty;
                                        TextView difficulty = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (difficulty != null) {
                                            id = R.id.tags_list;
                                            RecyclerView tagsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (tagsList != null) {
                                                // The root is cast to FrameLayout only after all ten
                                                // children were found; a root of another type fails
                                                // here with a ClassCastException rather than the
                                                // missing-view error.
                                                return new RecipeItemBinding((FrameLayout) rootView, recipeCard, recipeImage, storeImage, recipeTitle, cookImage, cookName, productsCount, preparationTime, difficulty, tagsList);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/entry name so the error is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
