package com.tallerio.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_search. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView searchTitle;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final ProgressBar suggestionsView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SearchErrorBinding errorLayout;
    @NonNull
    public final FrameLayout fragmentContainer;

    private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull TextView searchTitle, @NonNull EditText searchEditText, @NonNull ImageButton clearButton, @NonNull ProgressBar suggestionsView, @NonNull ProgressBar progressBar, @NonNull SearchErrorBinding errorLayout, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchTitle = searchTitle;
        this.searchEditText = searchEditText;
        this.clearButton = clearButton;
        this.suggestionsView = suggestionsView;
        this.progressBar = progressBar;
        this.errorLayout = errorLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.search_back_button;
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_title;
        TextView searchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (searchTitle == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_edit_text;
        EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (searchEditText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_clear_button;
        ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (clearButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_suggestions_progress;
        ProgressBar suggestionsView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (suggestionsView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.search_error;
        View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (errorLayoutView == null) {
            throw missingView(rootView, id);
        }
        SearchErrorBinding errorLayout = SearchErrorBinding.bind(errorLayoutView);
        id = R.id.search_fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw missingView(rootView, id);
        }
        return new FragmentSearchBinding((LinearLayout) rootView, backButton, searchTitle, searchEditText, clearButton, suggestionsView, progressBar, errorLayout, fragmentContainer);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
