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
 * View binding for layout R.layout.tallerio_item. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class TallerioItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView storeName;

    private TallerioItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView storeName) {
        this.rootView = rootView;
        this.cover = cover;
        this.storeName = storeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TallerioItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TallerioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tallerio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TallerioItemBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        id = R.id.tallerio_item_cover;
        ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (cover == null) {
            throw missingView(rootView, id);
        }
        id = R.id.tallerio_item_store_name;
        TextView storeName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (storeName == null) {
            throw missingView(rootView, id);
        }
        return new TallerioItemBinding((LinearLayout) rootView, cover, storeName);
    }

    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
