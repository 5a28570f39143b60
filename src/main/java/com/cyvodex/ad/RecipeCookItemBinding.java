/*
 * Wraps an inflated cook-item layout whose root is a FrameLayout and exposes its container, avatar
 * image, name text and recipe-count text as typed fields. inflate() builds the view tree and hands
 * it to bind(), which looks up each child by id and constructs the binding only when all four are
 * found. getRoot() returns that root for adding to a list or screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_cook_item. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeCookItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout recipeCookContainer;
    @NonNull
    public final ImageView avatarImageView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final TextView recipeCookRecipesCount;

    /**
     * Private, so every instance comes out of bind() with all four views non-null.
     */
    private RecipeCookItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout recipeCookContainer, @NonNull ImageView avatarImageView, @NonNull TextView nameTextView, @NonNull TextView recipeCookRecipesCount) {
        this.rootView = rootView;
        this.recipeCookContainer = recipeCookContainer;
        this.avatarImageView = avatarImageView;
        this.nameTextView = nameTextView;
        this.recipeCookRecipesCount = recipeCookRecipesCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeCookItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout attributes on the root get no LayoutParams
        // until a caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeCookItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build the root's layout params; attaching is done by
        // addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.recipe_cook_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeCookItemBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.recipe_cook_container;
        // findChildViewById searches the subtrees of the root's children, not the root itself, and
        // returns null when nothing matches.
        LinearLayout recipeCookContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (recipeCookContainer != null) {
            id = R.id.avatar_image_view;
            ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView != null) {
                id = R.id.name_text_view;
                TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (nameTextView != null) {
                    id = R.id.recipe_cook_recipes_count;
                    TextView recipeCookRecipesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (recipeCookRecipesCount != null) {
                        // The root is cast to FrameLayout, so binding a view of another type
                        // throws ClassCastException.
                        return new RecipeCookItemBinding((FrameLayout) rootView, recipeCookContainer, avatarImageView, nameTextView, recipeCookRecipesCount);
                    }
                }
            }
        }
        // id still holds the last id tried, which is the missing one; getResourceName gives its
        // full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
