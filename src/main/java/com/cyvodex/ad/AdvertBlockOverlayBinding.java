/*
 * Binds the advert block overlay layout. inflate builds the view tree and hands its root to bind.
 * bind looks up the three arrow images, the next button and the progress bar by id in that order
 * and wraps them with the root. The first id that cannot be found ends the lookup and becomes the
 * resource name in the thrown exception.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tallerio.application.R;

/**
 * View binding for layout R.layout.advert_block_overlay. Every field refers to a required child
 * view, and bind() refuses to build an instance unless all of them are present.
 */
public final class AdvertBlockOverlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView arrowOne;
    @NonNull
    public final ImageView arrowThree;
    @NonNull
    public final ImageView arrowTwo;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final ProgressBar progressBar;

    private AdvertBlockOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowOne, @NonNull ImageView arrowThree, @NonNull ImageView arrowTwo, @NonNull Button nextButton, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.arrowOne = arrowOne;
        this.arrowThree = arrowThree;
        this.arrowTwo = arrowTwo;
        this.nextButton = nextButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdvertBlockOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so its layout params come from parent while the tree
        // is added by hand below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.advert_block_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdvertBlockOverlayBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        missingId: {
            id = R.id.arrow_one;
            ImageView arrowOne = ViewBindings.findChildViewById(rootView, id);
            if (arrowOne == null) {
                break missingId;
            }
            id = R.id.arrow_three;
            ImageView arrowThree = ViewBindings.findChildViewById(rootView, id);
            if (arrowThree == null) {
                break missingId;
            }
            id = R.id.arrow_two;
            ImageView arrowTwo = ViewBindings.findChildViewById(rootView, id);
            if (arrowTwo == null) {
                break missingId;
            }
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root itself is cast, so a root that is not a FrameLayout fails here with a
            // ClassCastException rather than the missing-view message.
            return new AdvertBlockOverlayBinding((FrameLayout) rootView, arrowOne, arrowThree, arrowTwo, nextButton, progressBar);
        }
        // getResourceName gives the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
