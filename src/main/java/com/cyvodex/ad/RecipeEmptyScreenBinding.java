package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.recipe_empty_screen. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class RecipeEmptyScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button emptyScreenAction;

    private RecipeEmptyScreenBinding(@NonNull LinearLayout rootView, @NonNull Button emptyScreenAction) {
        this.rootView = rootView;
        this.emptyScreenAction = emptyScreenAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecipeEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipe_empty_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeEmptyScreenBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.empty_screen_action;
        Button emptyScreenAction = (Button) ViewBindings.findChildViewById(rootView, id);
        if (emptyScreenAction != null) {
            return new RecipeEmptyScreenBinding((LinearLayout) rootView, emptyScreenAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
