package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_end. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeEndBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout bottomContainer;
    @NonNull
    public final Button goToTopButton;

    private RecipeEndBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomContainer, @NonNull Button goToTopButton) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.goToTopButton = goToTopButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipe_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeEndBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.bottom_container;
        LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomContainer != null) {
            id = R.id.go_to_top_button;
            Button goToTopButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (goToTopButton != null) {
                return new RecipeEndBinding((FrameLayout) rootView, bottomContainer, goToTopButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
