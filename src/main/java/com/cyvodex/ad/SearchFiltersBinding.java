/*
 * Binds the child views of the search filter layout: a radio group of filter modes with three
 * radio buttons, the store list with its container, and reset and apply buttons. inflate()
 * inflates the layout and calls bind(), which checks eight children in turn and throws at the
 * first absent id before building the binding around the LinearLayout root.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.search_filters. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class SearchFiltersBinding implements ViewBinding {
    /**
     * Private and typed LinearLayout, matching bind()'s cast of the root; callers get it through
     * getRoot().
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioGroup filterModes;
    /**
     * Bound from the id search_filters_stores_cover and typed as plain View, so any view class
     * under that id passes the lookup.
     */
    @NonNull
    public final View storesContainer;
    @NonNull
    public final RecyclerView filtersList;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final Button applyButton;
    /**
     * The three radio buttons get fields of their own, looked up by id below the root like every
     * other view, not through filterModes.
     */
    @NonNull
    public final RadioButton allRadioButton;
    @NonNull
    public final RadioButton favouriteRadioButton;
    @NonNull
    public final RadioButton selectedRadioButton;

    /**
     * Private: instances come only from bind(), after each view was checked for null.
     */
    private SearchFiltersBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup filterModes, @NonNull View storesContainer, @NonNull RecyclerView filtersList, @NonNull Button resetButton, @NonNull Button applyButton, @NonNull RadioButton allRadioButton, @NonNull RadioButton favouriteRadioButton, @NonNull RadioButton selectedRadioButton) {
        this.rootView = rootView;
        this.filterModes = filterModes;
        this.storesContainer = storesContainer;
        this.filtersList = filtersList;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
        this.allRadioButton = allRadioButton;
        this.favouriteRadioButton = favouriteRadioButton;
        this.selectedRadioButton = selectedRadioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the root is not attached and gets no parent-made layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the result is the layout root bind() needs, not
        // parent; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.search_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFiltersBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.search_filters_modes;
        // The cast fails with ClassCastException if the view under this id is not a RadioGroup, an
        // error distinct from the missing-view one.
        RadioGroup filterModes = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (filterModes == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_stores_cover;
        View storesContainer = ViewBindings.findChildViewById(rootView, id);
        if (storesContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_stores;
        RecyclerView filtersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (filtersList == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_reset;
        Button resetButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (resetButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_apply;
        Button applyButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (applyButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_all;
        RadioButton allRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (allRadioButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_favourite;
        RadioButton favouriteRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (favouriteRadioButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_filters_selected;
        RadioButton selectedRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (selectedRadioButton == null) {
            throw missingView(rootView, id);
        }
        // Reached only when all eight lookups succeeded; the root cast requires a LinearLayout top
        // view.
        return new SearchFiltersBinding((LinearLayout) rootView, filterModes, storesContainer, filtersList, resetButton, applyButton, allRadioButton, favouriteRadioButton, selectedRadioButton);
    }

    /**
     * Returns the exception instead of throwing it so each check reads throw missingView(...); the
     * message carries the full resource name of the id.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
