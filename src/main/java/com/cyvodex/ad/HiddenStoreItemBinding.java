/*
 * Finds the store-name text and the hidden checkbox inside a hidden-store row once and keeps them
 * in final fields, so callers skip the lookups. Both inflate overloads pass the new row through
 * bind, which returns a complete binding or throws naming the first missing view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.hidden_store_item, written by hand in the form of the generated ones.
 */
public final class HiddenStoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storeName;
  @NonNull
  public final CheckBox hiddenCheckbox;

  private HiddenStoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView storeName, @NonNull CheckBox hiddenCheckbox) {
    this.rootView = rootView;
    this.storeName = storeName;
    this.hiddenCheckbox = hiddenCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenStoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the row detached so the parent still supplies its layout params, then attaches it
    // by hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hidden_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenStoreItemBinding bind(@NonNull View rootView) {
    int viewId;
    // Each lookup stores its id in viewId first, so a break leaves the id of the missing view for
    // the message below.
    missingId: {
      viewId = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, viewId);
      if (storeName == null) {
        break missingId;
      }
      viewId = R.id.hiddenCheckbox;
      CheckBox hiddenCheckbox = ViewBindings.findChildViewById(rootView, viewId);
      if (hiddenCheckbox == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws.
      return new HiddenStoreItemBinding((LinearLayout) rootView, storeName, hiddenCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
