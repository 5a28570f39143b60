/*
 * Holds the thumbnail, title and additional-info views of one item_article row. inflate() creates
 * the view tree detached from the parent, attaches it only when asked, and passes it to bind(),
 * which checks the three children in order and either returns a binding or throws naming the first
 * missing id.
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
 * View binding for layout R.layout.item_article: one article of the inspirations row.
 */
public final class ItemArticleBinding implements ViewBinding {
    /**
     * bind() casts the root to LinearLayout, so the layout's root must be one or binding fails
     * with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView articleThumbnail;
    @NonNull
    public final TextView articleTitle;
    @NonNull
    public final TextView articleAdditionalInfo;

    private ItemArticleBinding(@NonNull LinearLayout rootView, @NonNull ImageView articleThumbnail,
            @NonNull TextView articleTitle, @NonNull TextView articleAdditionalInfo) {
        this.rootView = rootView;
        this.articleThumbnail = articleThumbnail;
        this.articleTitle = articleTitle;
        this.articleAdditionalInfo = articleAdditionalInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the parent still supplies layout params; when
        // attachToParent is true, addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemArticleBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a check fails and control falls out of the
        // nested ifs it still names the missing view, e.g. article_title if the thumbnail was
        // found but the title was not.
        int id = R.id.article_thumbnail;
        ImageView articleThumbnail = ViewBindings.findChildViewById(rootView, id);
        if (articleThumbnail != null) {
            id = R.id.article_title;
            TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
            if (articleTitle != null) {
                id = R.id.article_additional_info;
                TextView articleAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
                if (articleAdditionalInfo != null) {
                    return new ItemArticleBinding((LinearLayout) rootView, articleThumbnail, articleTitle,
                            articleAdditionalInfo);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
