/*
 * Holds the child views of the reels preview layout so callers reach them by field instead of by
 * id lookups. inflate() inflates R.layout.reels_preview and passes the root to bind(), which finds
 * ten required children in nested checks and either builds the binding or throws, naming the first
 * id it could not find. The root itself is kept privately and handed out by getRoot().
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;
import com.tallerio.application.common.viewRelated.reels.ReelsProgressView;

/**
 * View binding for layout R.layout.reels_preview. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ReelsPreviewBinding implements ViewBinding {
    /**
     * Typed ConstraintLayout because bind() casts the root to that class; it is read only through
     * getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final View gradientView;
    @NonNull
    public final ImageView leafletImage;
    @NonNull
    public final LinearLayout header;
    /**
     * An app-specific view class; bind() casts the view found at reels_progress_view to it, so the
     * layout must declare this type (or a subclass) there.
     */
    @NonNull
    public final ReelsProgressView reelsProgressView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final View touchArea;
    @NonNull
    public final LinearLayout leafletCtaButton;
    @NonNull
    public final TextView ctaText;

    /**
     * Private: instances come only from bind(), which has already checked each argument against
     * null.
     */
    private ReelsPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage, @NonNull View gradientView, @NonNull ImageView leafletImage, @NonNull LinearLayout header, @NonNull ReelsProgressView reelsProgressView, @NonNull ImageButton backButton, @NonNull TextView title, @NonNull View touchArea, @NonNull LinearLayout leafletCtaButton, @NonNull TextView ctaText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.gradientView = gradientView;
        this.leafletImage = leafletImage;
        this.header = header;
        this.reelsProgressView = reelsProgressView;
        this.backButton = backButton;
        this.title = title;
        this.touchArea = touchArea;
        this.leafletCtaButton = leafletCtaButton;
        this.ctaText = ctaText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReelsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not turned into layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReelsPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false so the call returns the layout's own root, which
        // bind() needs; with true it would return parent instead. Attaching is done by hand
        // afterwards, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.reels_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReelsPreviewBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.background_image;
        // Each lookup casts its result; a view of another type under the same id fails with
        // ClassCastException rather than the missing-view error.
        ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backgroundImage != null) {
            id = R.id.gradient_view;
            View gradientView = ViewBindings.findChildViewById(rootView, id);
            if (gradientView != null) {
                id = R.id.leaflet_image;
                ImageView leafletImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (leafletImage != null) {
                    id = R.id.header;
                    LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (header != null) {
                        id = R.id.reels_progress_view;
                        ReelsProgressView reelsProgressView = (ReelsProgressView) ViewBindings.findChildViewById(rootView, id);
                        if (reelsProgressView != null) {
                            id = R.id.back_button;
                            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (backButton != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    id = R.id.touch_area;
                                    View touchArea = ViewBindings.findChildViewById(rootView, id);
                                    if (touchArea != null) {
                                        id = R.id.leaflet_cta_button;
                                        LinearLayout leafletCtaButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (leafletCtaButton != null) {
                                            id = R.id.cta_text;
                                            TextView ctaText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (ctaText != null) {
                                                // The root cast runs only after every child was
                                                // found; a layout whose top view is not a
                                                // ConstraintLayout fails here.
                                                return new ReelsPreviewBinding((ConstraintLayout) rootView, backgroundImage, gradientView, leafletImage, header, reelsProgressView, backButton, title, touchArea, leafletCtaButton, ctaText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that lookup's id, since each
        // branch sets the next id only after the previous view was found: with header absent, id
        // is R.id.header and getResourceName gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
