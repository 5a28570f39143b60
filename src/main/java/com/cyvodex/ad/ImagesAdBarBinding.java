package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.tallerio.application.R;

/**
 * View binding for the view tree under the viewer's ad bar. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class ImagesAdBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DisplayAdContainer b;
    @NonNull
    public final FrameLayout c;
    @NonNull
    public final FrameLayout d;

    private ImagesAdBarBinding(@NonNull LinearLayout rootView, @NonNull DisplayAdContainer b, @NonNull FrameLayout c, @NonNull FrameLayout d) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImagesAdBarBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.I2;
        DisplayAdContainer b = (DisplayAdContainer) ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_banner_container;
        FrameLayout c = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (c == null) {
            throw missingView(rootView, id);
        }
        id = R.id.images_redirect_container;
        FrameLayout d = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (d == null) {
            throw missingView(rootView, id);
        }
        return new ImagesAdBarBinding((LinearLayout) rootView, b, c, d);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
