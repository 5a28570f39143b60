/*
 * Maps the recipe-step layout to typed fields: a content container and the step list. inflate()
 * builds R.layout.fragment_recipe_step and bind() looks up content_container, then
 * step_recycler_view, building the binding only when both are present; getRoot() returns the
 * FrameLayout root.
 */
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
 * View binding for layout R.layout.fragment_recipe_step. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class FragmentRecipeStepBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final RecyclerView stepRecyclerView;

    /**
     * Private, so instances come only from bind() with both views found.
     */
    private FragmentRecipeStepBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer, @NonNull RecyclerView stepRecyclerView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.stepRecyclerView = stepRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentRecipeStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecipeStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; attaching happens next
        // and only if asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_recipe_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipeStepBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.content_container;
        // Both the root and the content container are FrameLayouts, but only this one is a
        // looked-up child; the root is the view passed in.
        FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentContainer != null) {
            id = R.id.step_recycler_view;
            RecyclerView stepRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (stepRecyclerView != null) {
                return new FragmentRecipeStepBinding((FrameLayout) rootView, contentContainer, stepRecyclerView);
            }
        }
        // Reached when either lookup fails; id holds the failing one, e.g. R.id.step_recycler_view
        // when only the list is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
