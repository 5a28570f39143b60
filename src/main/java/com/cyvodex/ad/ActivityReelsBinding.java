/*
 * Binds the reels layout's FrameLayout root and its four required children (a ViewPager2, a
 * progress bar, an offline error container and a retry button) into one object. Both inflate
 * overloads only inflate the layout and hand its root to bind. bind looks up the children and is
 * the only caller of the private constructor. Callers then reach the views through the public
 * final fields and getRoot.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_reels. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ActivityReelsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewPager2 reelsViewPager;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout offlineErrorContainer;
    @NonNull
    public final Button retryButton;

    private ActivityReelsBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 reelsViewPager, @NonNull ProgressBar progressBar, @NonNull LinearLayout offlineErrorContainer, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.reelsViewPager = reelsViewPager;
        this.progressBar = progressBar;
        this.offlineErrorContainer = offlineErrorContainer;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityReelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than parent, and bind needs that root. parent still supplies layout params for the root,
        // and the view is added to it by hand afterwards. With attachToParent true and parent
        // null, addView throws.
        View root = inflater.inflate(R.layout.activity_reels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReelsBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.reels_view_pager;
        ViewPager2 reelsViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        if (reelsViewPager != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.offline_error_container;
                LinearLayout offlineErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (offlineErrorContainer != null) {
                    id = R.id.retry_button;
                    Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (retryButton != null) {
                        // The cast to FrameLayout runs only after all four children are found. A
                        // root of another type then fails with ClassCastException, not with the
                        // missing-view error.
                        return new ActivityReelsBinding((FrameLayout) rootView, reelsViewPager, progressBar, offlineErrorContainer, retryButton);
                    }
                }
            }
        }
        // id still holds the lookup that failed. If progress_bar is missing, the second lookup
        // returns null, id stays R.id.progress_bar, and the message ends with that resource's full
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
