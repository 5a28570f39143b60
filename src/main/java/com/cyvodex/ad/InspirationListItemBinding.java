/*
 * Holds the views of an inspiration_list_item row, a section title above a RecyclerView of
 * articles, for InspirationListViewHolder. inflate() creates the view tree detached and passes it
 * to bind(), which looks up both children by id and either returns the binding or throws naming
 * the missing one.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.inspiration_list_item, written by hand in the form of the generated ones.
 */
public final class InspirationListItemBinding implements ViewBinding {
  /**
   * bind() casts the root to LinearLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;
  @NonNull
  public final RecyclerView articlesRecycler;

  private InspirationListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle, @NonNull RecyclerView articlesRecycler) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.articlesRecycler = articlesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspirationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspirationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured through addView rather than by the inflater, so a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.inspiration_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspirationListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first; breaking out of the labelled block leaves the missing
    // view's id for the message, e.g. a layout lacking articlesRecycler reports that id, not
    // sectionTitle's.
    int viewId;
    missingId: {
      viewId = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, viewId);
      if (sectionTitle == null) {
        break missingId;
      }
      viewId = R.id.articlesRecycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, viewId);
      if (articlesRecycler == null) {
        break missingId;
      }
      return new InspirationListItemBinding((LinearLayout) rootView, sectionTitle, articlesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
