/*
 * Holds the views of one leaflet_page: the page image view, a progress bar and a nested retry
 * section bound through LeafletPageRetryBinding. inflate() builds the view tree detached, attaches
 * it only when asked, and passes it to bind(), which checks the children in order, throwing
 * through missingView() as soon as one is absent, and binds the retry view's own children last.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;
import com.tallerio.application.view.shoppinglist.leaflet.SelectableTouchImageView;

/**
 * View binding for layout R.layout.leaflet_page. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class LeafletPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SelectableTouchImageView leafletView;
    @NonNull
    public final ProgressBar progress;
    /**
     * Not a single view but the binding of the retry layout, so its children are reached through
     * this object's own fields.
     */
    @NonNull
    public final LeafletPageRetryBinding retry;

    private LeafletPageBinding(@NonNull FrameLayout rootView, @NonNull SelectableTouchImageView leafletView, @NonNull ProgressBar progress, @NonNull LeafletPageRetryBinding retry) {
        this.rootView = rootView;
        this.leafletView = leafletView;
        this.progress = progress;
        this.retry = retry;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LeafletPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since attaching is done by addView after
     * inflating detached.
     */
    @NonNull
    public static LeafletPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.leaflet_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LeafletPageBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.leaflet_page_image;
        SelectableTouchImageView leafletView = (SelectableTouchImageView) ViewBindings.findChildViewById(rootView, id);
        if (leafletView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.leaflet_page_progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw missingView(rootView, id);
        }
        id = R.id.leaflet_page_retry;
        View retryView = ViewBindings.findChildViewById(rootView, id);
        if (retryView == null) {
            throw missingView(rootView, id);
        }
        // The retry view is handed to LeafletPageRetryBinding.bind only after all three ids are
        // found; any exception from that call propagates out of this one, and the cast below then
        // requires a FrameLayout root.
        LeafletPageRetryBinding retry = LeafletPageRetryBinding.bind(retryView);
        return new LeafletPageBinding((FrameLayout) rootView, leafletView, progress, retry);
    }

    /**
     * Returns the exception instead of throwing it; each caller throws it itself, so every failed
     * check visibly ends its branch, and the message carries the id's full resource name.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
