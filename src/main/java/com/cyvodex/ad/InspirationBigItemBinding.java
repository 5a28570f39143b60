/*
 * Wraps an inflated inspiration_big_item view and keeps its section title, article image and
 * article title so the big inspirations card can fill them without repeated lookups. inflate()
 * builds the view tree and hands it to bind(), which finds each child by id and either returns a
 * complete binding or throws naming the first id it could not find.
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
 * View binding for layout R.layout.inspiration_big_item, written by hand in the form of the generated ones.
 */
public final class InspirationBigItemBinding implements ViewBinding {
  /**
   * bind() casts the given root to LinearLayout, so a layout with a different root type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;
  @NonNull
  public final ImageView articleImage;
  @NonNull
  public final TextView articleTitle;

  private InspirationBigItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle, @NonNull ImageView articleImage, @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.articleImage = articleImage;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspirationBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspirationBigItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent still supplies layout params; attaching happens
    // through addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.inspiration_big_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspirationBigItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break this holds exactly the id of the view
    // that was not found.
    int viewId;
    missingId: {
      viewId = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, viewId);
      if (sectionTitle == null) {
        break missingId;
      }
      viewId = R.id.articleImage;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, viewId);
      if (articleImage == null) {
        break missingId;
      }
      viewId = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, viewId);
      if (articleTitle == null) {
        break missingId;
      }
      return new InspirationBigItemBinding((LinearLayout) rootView, sectionTitle, articleImage, articleTitle);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
