/*
 * Gives typed access to the offline images layout: a header text, a current-page text and a
 * ViewPager2. inflate builds the tree, optionally attaches it, and passes the root to bind, which
 * finds the three children in that order and throws through missingView at the first absent one;
 * only a complete set reaches the private constructor.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_offline_images. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class ActivityOfflineImagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView headerTextView;
    @NonNull
    public final TextView currentPageText;
    /**
     * ViewPager2 is from androidx; the cast in bind rejects any other class under
     * R.id.offline_images_pager with ClassCastException.
     */
    @NonNull
    public final ViewPager2 pager;

    private ActivityOfflineImagesBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView, @NonNull TextView currentPageText, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
        this.currentPageText = currentPageText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityOfflineImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfflineImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the layout root, which bind needs; parent still
        // shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_offline_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfflineImagesBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.offline_images_header;
        TextView headerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (headerTextView == null) {
            throw missingView(rootView, id);
        }
        // Example: header present, current page absent: id holds R.id.offline_images_current_page
        // when the exception is built, so its name ends the message and the pager is never looked
        // up.
        id = R.id.offline_images_current_page;
        TextView currentPageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (currentPageText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.offline_images_pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (pager == null) {
            throw missingView(rootView, id);
        }
        return new ActivityOfflineImagesBinding((LinearLayout) rootView, headerTextView, currentPageText, pager);
    }

    /**
     * Returns the exception for the caller to throw, carrying the resource name of id.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
