/*
 * Wraps an inflated card layout in typed references to its child views, so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout resource, optionally adds
 * it to a parent, and hands it to bind. bind finds each required child by ID and throws if any is
 * absent. The root card is exposed both through getRoot and as categoryWrapper.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    public final TextView categoryName;
    @NonNull
    public final CardView categoryWrapper;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout imageWrapper;
    @NonNull
    public final TextView leafletNumber;
    @NonNull
    public final ImageView newIndicator;
    @NonNull
    private final CardView rootView;

    /**
     * rootView2 and categoryWrapper2 receive the same CardView from bind, so getRoot and
     * categoryWrapper refer to one view.
     */
    private CategoryItemBinding(@NonNull CardView rootView2, @NonNull TextView categoryItemCategoryName, @NonNull ImageView categoryItemImageView, @NonNull ConstraintLayout categoryItemImageViewWrapper, @NonNull TextView categoryItemLeafletNumber, @NonNull ImageView categoryItemNewIndicator, @NonNull CardView categoryWrapper2) {
        this.rootView = rootView2;
        this.categoryName = categoryItemCategoryName;
        this.imageView = categoryItemImageView;
        this.imageWrapper = categoryItemImageViewWrapper;
        this.leafletNumber = categoryItemLeafletNumber;
        this.newIndicator = categoryItemNewIndicator;
        this.categoryWrapper = categoryWrapper2;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, and the view is added by hand below. This
        // keeps the returned root as the inflated view itself rather than the parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.E, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView2) {
        // i holds the ID being looked up, so when a lookup returns null the exception below can
        // name the missing view. Lookups run in a fixed order and stop at the first miss.
        int i = R.id.D1;
        TextView categoryItemCategoryName = (TextView) ViewBindings.findChildViewById(rootView2, i);
        if (categoryItemCategoryName != null) {
            i = R.id.E1;
            ImageView categoryItemImageView = (ImageView) ViewBindings.findChildViewById(rootView2, i);
            if (categoryItemImageView != null) {
                i = R.id.F1;
                ConstraintLayout categoryItemImageViewWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, i);
                if (categoryItemImageViewWrapper != null) {
                    i = R.id.G1;
                    TextView categoryItemLeafletNumber = (TextView) ViewBindings.findChildViewById(rootView2, i);
                    if (categoryItemLeafletNumber != null) {
                        i = R.id.H1;
                        ImageView categoryItemNewIndicator = (ImageView) ViewBindings.findChildViewById(rootView2, i);
                        if (categoryItemNewIndicator != null) {
                            // The root itself must be a CardView, or this cast throws
                            // ClassCastException.
                            CardView cardView = (CardView) rootView2;
                            return new CategoryItemBinding(cardView, categoryItemCategoryName, categoryItemImageView, categoryItemImageViewWrapper, categoryItemLeafletNumber, categoryItemNewIndicator, cardView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the ID in i into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
