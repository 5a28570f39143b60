/*
 * Binds a layout that is inflated straight into a caller-supplied parent and contains one
 * LeafletWithBadgeView. inflate adds the layout's views to the parent. bind then treats the parent
 * itself as root and finds the child by id, throwing if it is missing.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallerio.application.R;
import com.tallerio.application.common.viewRelated.LeafletWithBadgeView;

public final class LeafletBadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LeafletWithBadgeView leafletWithBadgeView;

  private LeafletBadgeBinding(@NonNull View rootView,
      @NonNull LeafletWithBadgeView leafletWithBadgeView) {
    this.rootView = rootView;
    this.leafletWithBadgeView = leafletWithBadgeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.E5;
      LeafletWithBadgeView leafletWithBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (leafletWithBadgeView == null) {
        break missingId;
      }

      // There is no cast here: the root is kept as a plain View, which is the caller's parent when
      // reached through inflate.
      return new LeafletBadgeBinding(rootView, leafletWithBadgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LeafletBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it and the binding's root is the
    // parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.q2, parent);
    return LeafletBadgeBinding.bind(parent);
  }
}
