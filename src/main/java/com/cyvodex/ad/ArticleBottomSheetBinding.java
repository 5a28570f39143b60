/*
 * Binds the article bottom sheet's layout: it inflates the layout or takes an already inflated
 * tree, finds the title text, progress bar and web view under it, and keeps them with the
 * LinearLayout root. Both inflate overloads end in bind, so inflating and binding a ready tree
 * fail in the same way when a view is missing.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.article_bottom_sheet, written by hand in the form of the generated ones.
 */
public final class ArticleBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final WebView webView;

  private ArticleBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand. LayoutInflater.inflate with
    // attachToRoot true returns the parent, not the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.article_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleBottomSheetBinding bind(@NonNull View rootView) {
    int viewId;
    // A failed lookup breaks out of this labelled block and skips the return. The code after the
    // block therefore runs only when a view is missing, and viewId then holds the id that was not
    // found.
    missingId: {
      viewId = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, viewId);
      if (titleTextView == null) {
        break missingId;
      }
      viewId = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, viewId);
      if (progressBar == null) {
        break missingId;
      }
      viewId = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, viewId);
      if (webView == null) {
        break missingId;
      }
      // The cast is unchecked: if the layout's root is not a LinearLayout, binding fails here with
      // ClassCastException.
      return new ArticleBottomSheetBinding((LinearLayout) rootView, titleTextView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
