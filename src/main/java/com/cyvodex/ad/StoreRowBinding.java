/*
 * Binds the store row layout: a LinearLayout root holding a logo ImageView, a name TextView and a
 * favourite CheckBox, all three required. inflate() builds the tree and passes it to bind(), which
 * looks the ids up in that order and either returns a binding with every field set or throws a
 * NullPointerException naming the first id not found. The binding keeps no state beyond these view
 * references.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.store_row, written by hand in the form of the generated ones.
 */
public final class StoreRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView storeLogo;
  @NonNull
  public final TextView storeName;
  @NonNull
  public final CheckBox favouriteCheckbox;

  private StoreRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView storeLogo, @NonNull TextView storeName, @NonNull CheckBox favouriteCheckbox) {
    this.rootView = rootView;
    this.storeLogo = storeLogo;
    this.storeName = storeName;
    this.favouriteCheckbox = favouriteCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; with attachToParent true
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.store_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreRowBinding bind(@NonNull View rootView) {
    // viewId is reassigned before each lookup, so after a break it names exactly the view that was
    // missing; for example, a row with a logo but no storeName reports R.id.storeName.
    int viewId;
    missingId: {
      viewId = R.id.storeLogo;
      ImageView storeLogo = ViewBindings.findChildViewById(rootView, viewId);
      if (storeLogo == null) {
        break missingId;
      }
      viewId = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, viewId);
      if (storeName == null) {
        break missingId;
      }
      viewId = R.id.favouriteCheckbox;
      CheckBox favouriteCheckbox = ViewBindings.findChildViewById(rootView, viewId);
      if (favouriteCheckbox == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new StoreRowBinding((LinearLayout) rootView, storeLogo, storeName, favouriteCheckbox);
    }
    // Reached only by a break; the name comes in the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
