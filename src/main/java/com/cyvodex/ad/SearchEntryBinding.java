/*
 * Binds the child views of the search entry layout, a ScrollView holding suggestion, history and
 * popular lists, a clear-history button and an ad container. inflate() inflates the layout and
 * calls bind(), which looks up the ten children one after another, throwing at the first absent
 * id, and then builds the binding around the root. Callers keep the binding and reach views
 * through its fields and getRoot().
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.search_entry. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class SearchEntryBinding implements ViewBinding {
    /**
     * Kept private and typed ScrollView, matching the cast bind() applies to the root.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final RecyclerView suggestionsList;
    @NonNull
    public final TextView historyHeader;
    @NonNull
    public final View historyDivider;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final Button clearHistoryButton;
    @NonNull
    public final TextView popularTallerioHeader;
    @NonNull
    public final RecyclerView popularTallerioList;
    @NonNull
    public final TextView popularStoresHeader;
    @NonNull
    public final RecyclerView popularStoresList;
    /**
     * A FrameLayout for the ad; bind() casts the view at search_entry_ad_container to this type,
     * so the layout must use it (or a subclass).
     */
    @NonNull
    public final FrameLayout adContainer;

    /**
     * Private, so the only way to an instance is bind(), which passes only non-null views.
     */
    private SearchEntryBinding(@NonNull ScrollView rootView, @NonNull RecyclerView suggestionsList, @NonNull TextView historyHeader, @NonNull View historyDivider, @NonNull RecyclerView historyList, @NonNull Button clearHistoryButton, @NonNull TextView popularTallerioHeader, @NonNull RecyclerView popularTallerioList, @NonNull TextView popularStoresHeader, @NonNull RecyclerView popularStoresList, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.suggestionsList = suggestionsList;
        this.historyHeader = historyHeader;
        this.historyDivider = historyDivider;
        this.historyList = historyList;
        this.clearHistoryButton = clearHistoryButton;
        this.popularTallerioHeader = popularTallerioHeader;
        this.popularTallerioList = popularTallerioList;
        this.popularStoresHeader = popularStoresHeader;
        this.popularStoresList = popularStoresList;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds an unattached binding: no parent, so nothing is added and the root gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the inflated root itself; with true the
        // return would be parent and bind() would search the wrong view. When attachToParent is
        // true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.search_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchEntryBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.search_entry_suggestions;
        // A view found under this id but of another class makes the cast throw ClassCastException,
        // not the missing-view error.
        RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (suggestionsList == null) {
            // Throwing at the first gap means later ids are never looked up, so only one missing
            // view is reported per call.
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_history_header;
        TextView historyHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (historyHeader == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_history_divider;
        View historyDivider = ViewBindings.findChildViewById(rootView, id);
        if (historyDivider == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_history;
        RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (historyList == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_clear_history;
        Button clearHistoryButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (clearHistoryButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_popular_tallerio_header;
        TextView popularTallerioHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (popularTallerioHeader == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_popular_tallerio;
        RecyclerView popularTallerioList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (popularTallerioList == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_popular_stores_header;
        TextView popularStoresHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (popularStoresHeader == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_popular_stores;
        RecyclerView popularStoresList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (popularStoresList == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_entry_ad_container;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) {
            throw missingView(rootView, id);
        }
        // All ten children are non-null here; the root cast fails with ClassCastException if the
        // layout's top view is not a ScrollView.
        return new SearchEntryBinding((ScrollView) rootView, suggestionsList, historyHeader, historyDivider, historyList, clearHistoryButton, popularTallerioHeader, popularTallerioList, popularStoresHeader, popularStoresList, adContainer);
    }

    /**
     * Returns the exception rather than throwing it, so each check can write throw
     * missingView(...) and the branch plainly ends; getResourceName turns the numeric id into its
     * full package:type/entry name for the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
