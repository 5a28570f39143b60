/*
 * Binds the articles bottom sheet. Under a LinearLayout root it holds a close button, a progress
 * bar, an empty-state container with a dismiss button, and the RecyclerView that lists the
 * articles. inflate creates the tree and hands it to bind, which builds an instance only after
 * finding all five views. A layout edit that renames or drops any of these ids makes bind throw
 * when the sheet is inflated.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.articles_bottom_sheet. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class ArticlesBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout emptyContainer;
    @NonNull
    public final Button dismissButton;
    @NonNull
    public final RecyclerView recyclerView;

    private ArticlesBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull ProgressBar progressBar, @NonNull LinearLayout emptyContainer, @NonNull Button dismissButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.emptyContainer = emptyContainer;
        this.dismissButton = dismissButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ArticlesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticlesBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent afterwards. With attachToRoot
        // true, LayoutInflater returns the parent, and the LinearLayout cast in bind would then
        // fail.
        View root = inflater.inflate(R.layout.articles_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticlesBottomSheetBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.articles_close_button;
        // ViewBindings.findChildViewById searches the views below the root, so an id may sit at
        // any depth. The cast then requires the view found to be of the declared class, or a
        // ClassCastException follows.
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.articles_progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.articles_empty_container;
        LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.articles_dismiss_button;
        Button dismissButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (dismissButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.articles_list;
        // The RecyclerView is only found here; no adapter, layout manager or decoration is set on
        // it in this class.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingView(rootView, id);
        }
        // The root itself is cast unchecked, so the layout's top element must be a LinearLayout.
        return new ArticlesBottomSheetBinding((LinearLayout) rootView, closeButton, progressBar, emptyContainer, dismissButton, recyclerView);
    }

    /**
     * Returns the exception and lets the caller throw it, so each branch visibly ends with throw.
     * getResourceName gives the missing id's readable name for the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
