package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallerio.application.R;

/**
 * View binding for layout R.layout.favourite_store_item (a favourite store row): b = the store's
 * leaflets, c = store title, d = clickable header, e = store logo. d(...) inflates.
 */
public final class t20 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RecyclerView b;
  @NonNull
  public final TextView c;
  @NonNull
  public final LinearLayout d;
  @NonNull
  public final ImageView e;

  private t20(@NonNull LinearLayout rootView, @NonNull RecyclerView b, @NonNull TextView c, @NonNull LinearLayout d, @NonNull ImageView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static t20 d(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.favourite_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static t20 bind(@NonNull View rootView) {
    int viewId;
    missingId: {
      viewId = R.id.favourite_store_tallerio;
      RecyclerView b = ViewBindings.findChildViewById(rootView, viewId);
      if (b == null) {
        break missingId;
      }
      viewId = R.id.favourite_store_title;
      TextView c = ViewBindings.findChildViewById(rootView, viewId);
      if (c == null) {
        break missingId;
      }
      viewId = R.id.favourite_store_header;
      LinearLayout d = ViewBindings.findChildViewById(rootView, viewId);
      if (d == null) {
        break missingId;
      }
      viewId = R.id.favourite_store_logo;
      ImageView e = ViewBindings.findChildViewById(rootView, viewId);
      if (e == null) {
        break missingId;
      }
      return new t20((LinearLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
