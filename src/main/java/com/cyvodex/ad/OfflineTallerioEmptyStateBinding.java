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
 * View binding for the view tree under the empty state of the saved leaflets. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class OfflineTallerioEmptyStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button goToTallerioButton;

    private OfflineTallerioEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull Button goToTallerioButton) {
        this.rootView = rootView;
        this.goToTallerioButton = goToTallerioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OfflineTallerioEmptyStateBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.offline_tallerio_go_to_tallerio;
        Button goToTallerioButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (goToTallerioButton == null) {
            throw missingView(rootView, id);
        }
        return new OfflineTallerioEmptyStateBinding((LinearLayout) rootView, goToTallerioButton);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
