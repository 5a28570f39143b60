/*
 * View binding that finds a TextView and an ImageView under a root view and keeps direct
 * references to them. inflate inflates layout d2 into the given parent and then binds the parent
 * itself, so the parent becomes the root. bind throws if either child is absent.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallerio.application.R;

public final class LeafletItemBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView leafletImage;

    private LeafletItemBinding2(
            @NonNull final View rootView,
            @NonNull final TextView dateText,
            @NonNull final ImageView leafletImage) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.leafletImage = leafletImage;
    }

    @NonNull
    public static LeafletItemBinding2 inflate(
            @NonNull
            final LayoutInflater inflater,
            @NonNull
            final ViewGroup parent) {
        // inflate attaches to parent and bind then searches it, so a null parent fails early, with
        // the message parent.
        if(parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.d2, parent);
        return bind(parent);
    }

    @NonNull
    public static LeafletItemBinding2 bind(@NonNull View rootView) {
        // id is updated before each lookup so that the error below names whichever view was
        // missing: w2 if the TextView lookup fails, M5 if the ImageView lookup fails.
        int id = R.id.w2;
        TextView dateText = ((TextView) (ViewBindings.findChildViewById(rootView, id)));
        if(dateText != null) {
            id = R.id.M5;
            ImageView leafletImage = ((ImageView) (ViewBindings.findChildViewById(rootView, id)));
            if(leafletImage != null) {
                return new LeafletItemBinding2(rootView, dateText, leafletImage);
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
