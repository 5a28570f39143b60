package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.page_selector_bottom_sheet. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class PageSelectorBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView pagesRecyclerView;

    private PageSelectorBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView pagesRecyclerView) {
        this.rootView = rootView;
        this.pagesRecyclerView = pagesRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PageSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.page_selector_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageSelectorBottomSheetBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.page_selector_pages;
        RecyclerView pagesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (pagesRecyclerView == null) {
            throw missingView(rootView, id);
        }
        return new PageSelectorBottomSheetBinding((LinearLayout) rootView, pagesRecyclerView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
