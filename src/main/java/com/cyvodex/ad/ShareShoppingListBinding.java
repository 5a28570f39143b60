/*
 * Inflates or wraps the share_shopping_list layout and exposes its close, share, copy-link and
 * stop-sharing controls. Both inflate overloads end in bind(), and the constructor is private, so
 * bind() is the only way to get an instance. bind() checks the four views in a nested chain, and
 * id always holds the last id looked up. When the chain falls through, that id names the view that
 * was missing.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.share_shopping_list. Every field is a required child view; bind() refuses
 * to build an instance unless all of them are present.
 */
public final class ShareShoppingListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final Button copyLinkButton;
    @NonNull
    public final Button stopSharingButton;

    private ShareShoppingListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull Button shareButton, @NonNull Button copyLinkButton, @NonNull Button stopSharingButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.copyLinkButton = copyLinkButton;
        this.stopSharingButton = stopSharingButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ShareShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent to produce LayoutParams, so
        // the caller sets them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate() return the layout's own root rather
        // than the parent. Passing the parent still lets the root get LayoutParams of the parent's
        // type.
        View root = inflater.inflate(R.layout.share_shopping_list, parent, false);
        // attachToParent true requires a non-null parent; with a null parent, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareShoppingListBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the search and is named
        // in the error.
        int id = R.id.close_button;
        // findChildViewById searches rootView's child views for the id. The cast expects an
        // ImageButton, so a different view type under close_button throws ClassCastException
        // instead of the missing-view error.
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.share_button;
            Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (shareButton != null) {
                id = R.id.copy_link_button;
                Button copyLinkButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (copyLinkButton != null) {
                    id = R.id.stop_sharing_button;
                    Button stopSharingButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (stopSharingButton != null) {
                        // rootView must itself be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new ShareShoppingListBinding((LinearLayout) rootView, closeButton, shareButton, copyLinkButton, stopSharingButton);
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null, and id is the id of that lookup.
        // For example, if share_button is absent, the message ends with the resource name in
        // package:id/share_button form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
