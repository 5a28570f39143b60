package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.tag_view. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class TagViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tagTextView;

    private TagViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tagTextView) {
        this.rootView = rootView;
        this.tagTextView = tagTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TagViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tag_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagViewBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.tag_text_view;
        TextView tagTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tagTextView != null) {
            return new TagViewBinding((FrameLayout) rootView, tagTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
