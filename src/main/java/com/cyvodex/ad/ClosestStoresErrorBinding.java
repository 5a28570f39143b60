/*
 * Holds typed references to the views of the closest-stores error layout. Both inflate overloads
 * end in bind, which looks up every required child by id. It builds the binding only when each
 * child is found, and otherwise throws with the resource name of the first missing one.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.closest_stores_error.
 */
public final class ClosestStoresErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button btnContent;

  private ClosestStoresErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull Button btnContent) {
    this.rootView = rootView;
    this.container = container;
    this.btnContent = btnContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosestStoresErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosestStoresErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the root gets the parent's layout
    // params. The root is then added by hand, and the binding wraps the layout root. With
    // attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.closest_stores_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosestStoresErrorBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // The labelled block lets each failed lookup jump past the return to the shared error path
    // below.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.btn_content;
      Button btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast means bind must be given the layout's
      // LinearLayout root; any other root type throws ClassCastException.
      return new ClosestStoresErrorBinding((LinearLayout) rootView, container, btnContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
