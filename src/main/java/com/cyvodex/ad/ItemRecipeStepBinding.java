/*
 * Holds the image, name, description and additional-info views of one item_recipe_step row so they
 * can be filled directly. inflate() builds the view tree detached, attaches it to the parent only
 * when asked, and returns bind(), which looks up the four children in order and returns a binding
 * only if every one is found, otherwise throwing NullPointerException with the resource name of
 * the missing id.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.item_recipe_step. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ItemRecipeStepBinding implements ViewBinding {
    /**
     * bind() casts the given root to LinearLayout, so a layout with another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView stepImage;
    @NonNull
    public final TextView stepName;
    @NonNull
    public final TextView stepDescription;
    @NonNull
    public final TextView additionalInfoTextView;

    private ItemRecipeStepBinding(@NonNull LinearLayout rootView, @NonNull ImageView stepImage, @NonNull TextView stepName, @NonNull TextView stepDescription, @NonNull TextView additionalInfoTextView) {
        this.rootView = rootView;
        this.stepImage = stepImage;
        this.stepName = stepName;
        this.stepDescription = stepDescription;
        this.additionalInfoTextView = additionalInfoTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent the inflater does not turn the root's layout attributes into layout params,
     * so rows meant for a list should use the three-argument form.
     */
    @NonNull
    public static ItemRecipeStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecipeStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied through addView, so passing true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_recipe_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeStepBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.step_image;
        ImageView stepImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (stepImage != null) {
            id = R.id.step_name;
            TextView stepName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stepName != null) {
                id = R.id.step_description;
                TextView stepDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (stepDescription != null) {
                    // A failed check falls out of every nested if to the throw below with id still
                    // set to the view just tried, e.g. additional_info_text_view when only that
                    // view is absent.
                    id = R.id.additional_info_text_view;
                    TextView additionalInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (additionalInfoTextView != null) {
                        return new ItemRecipeStepBinding((LinearLayout) rootView, stepImage, stepName, stepDescription, additionalInfoTextView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
