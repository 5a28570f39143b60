/*
 * Binds one article row: an image, a label, a price text and a button under a LinearLayout root.
 * inflate creates the tree and passes it to bind, and bind can also take a tree inflated
 * elsewhere. If a row lacks any of the four ids, it fails at once with a NullPointerException that
 * names the id, not later when the view is first used.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.article_item. Every field refers to a required child view, and bind()
 * refuses to build an instance unless all of them are present, so none is null afterwards.
 */
public final class ArticleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView articleImage;
    @NonNull
    public final TextView articleLabel;
    @NonNull
    public final TextView articlePrice;
    @NonNull
    public final Button articleButton;

    private ArticleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView articleImage, @NonNull TextView articleLabel, @NonNull TextView articlePrice, @NonNull Button articleButton) {
        this.rootView = rootView;
        this.articleImage = articleImage;
        this.articleLabel = articleLabel;
        this.articlePrice = articlePrice;
        this.articleButton = articleButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false and then added by hand. Attaching during
        // inflation would return the parent, and bind needs the row's own root.
        View root = inflater.inflate(R.layout.article_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleItemBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order; the first one missing stops the lookup and is named
        // in the error.
        int id;
        // findChildViewById searches the views below the root. The cast then requires the view
        // found under each id to be of the stated class, or binding fails with ClassCastException.
        id = R.id.article_image;
        ImageView articleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (articleImage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.article_label;
        TextView articleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (articleLabel == null) {
            throw missingView(rootView, id);
        }
        id = R.id.article_price;
        TextView articlePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (articlePrice == null) {
            throw missingView(rootView, id);
        }
        id = R.id.article_button;
        Button articleButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (articleButton == null) {
            throw missingView(rootView, id);
        }
        // The root must be a LinearLayout for this unchecked cast to succeed.
        return new ArticleItemBinding((LinearLayout) rootView, articleImage, articleLabel, articlePrice, articleButton);
    }

    /**
     * This builds the exception but does not throw it. Each call site writes throw, so the
     * compiler sees that branch end. getResourceName turns the numeric id into its readable
     * resource name for the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
