/*
 * Holds typed references to the container, icon and title of the suggestion-row layout. The
 * inflate overloads inflate the layout and hand the root to bind. bind finds the three children by
 * id and builds the binding only when all of them are found; otherwise it throws
 * NullPointerException naming the first missing id. The root must be a FrameLayout because bind
 * casts it.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.search_suggestion_item. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class SearchSuggestionItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    private SearchSuggestionItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it supplies layout params; attaching happens below, and a
        // null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.search_suggestion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups are nested, and id always holds the last id tried, so after a miss it names the
     * view that was not found. For example, if container and icon are found but title is missing,
     * id is R.id.title when the message is built.
     */
    @NonNull
    public static SearchSuggestionItemBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new SearchSuggestionItemBinding((FrameLayout) rootView, container, icon, title);
                }
            }
        }
        // Reached only after a miss; the successful path returns inside the innermost if.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
