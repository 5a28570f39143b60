package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallerio.application.R;

/**
 * rootView and categoryWrapper are the same CardView instance.
 */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull2
    public final TextView categoryName;
    @NonNull2
    public final CardView categoryWrapper;
    @NonNull2
    public final ImageView imageView;
    @NonNull2
    public final ConstraintLayout imageWrapper;
    @NonNull2
    public final TextView leafletNumber;
    @NonNull2
    public final ImageView newIndicator;
    @NonNull2
    private final CardView rootView;

    private CategoryItemBinding(@NonNull2 CardView rootView2, @NonNull2 TextView categoryItemCategoryName, @NonNull2 ImageView categoryItemImageView, @NonNull2 ConstraintLayout categoryItemImageViewWrapper, @NonNull2 TextView categoryItemLeafletNumber, @NonNull2 ImageView categoryItemNewIndicator, @NonNull2 CardView categoryWrapper2) {
        this.rootView = rootView2;
        this.categoryName = categoryItemCategoryName;
        this.imageView = categoryItemImageView;
        this.imageWrapper = categoryItemImageViewWrapper;
        this.leafletNumber = categoryItemLeafletNumber;
        this.newIndicator = categoryItemNewIndicator;
        this.categoryWrapper = categoryWrapper2;
    }

    @Override
    @NonNull2
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull2
    public static CategoryItemBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull2
    public static CategoryItemBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attaching is done by hand below, so parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.E, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull2
    public static CategoryItemBinding bind(@NonNull2 View rootView2) {
        // i always holds the ID last looked up, so the exception below names the first missing
        // view.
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
                            // The root must itself be a CardView, or this cast throws
                            // ClassCastException.
                            CardView cardView = (CardView) rootView2;
                            return new CategoryItemBinding(cardView, categoryItemCategoryName, categoryItemImageView, categoryItemImageViewWrapper, categoryItemLeafletNumber, categoryItemNewIndicator, cardView);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five child views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
