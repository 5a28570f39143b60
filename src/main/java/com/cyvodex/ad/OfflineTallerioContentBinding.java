package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for the view tree under the saved leaflets grid and its empty state. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class OfflineTallerioContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final OfflineTallerioEmptyStateBinding emptyState;

    private OfflineTallerioContentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull OfflineTallerioEmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OfflineTallerioContentBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.offline_tallerio_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.offline_tallerio_empty_state;
        View emptyStateView = ViewBindings.findChildViewById(rootView, id);
        if (emptyStateView == null) {
            throw missingView(rootView, id);
        }
        OfflineTallerioEmptyStateBinding emptyState = OfflineTallerioEmptyStateBinding.bind(emptyStateView);
        return new OfflineTallerioContentBinding((FrameLayout) rootView, recyclerView, emptyState);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
