package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallerio.application.R;
import com.tallerio.application.common.viewRelated.LeafletWithBadgeView;

public final class LeafletBadgeBinding implements ViewBinding {
  @NonNull2
  private final View rootView;

  @NonNull2
  public final LeafletWithBadgeView leafletWithBadgeView;

  private LeafletBadgeBinding(@NonNull2 View rootView,
      @NonNull2 LeafletWithBadgeView leafletWithBadgeView) {
    this.rootView = rootView;
    this.leafletWithBadgeView = leafletWithBadgeView;
  }

  @Override
  @NonNull2
  public View getRoot() {
    return rootView;
  }

  @NonNull2
  public static LeafletBadgeBinding bind(@NonNull2 View rootView) {
    int id;
    // Leaving this block means a lookup failed, and id still names the missing view.
    missingId: {
      id = R.id.E5;
      LeafletWithBadgeView leafletWithBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (leafletWithBadgeView == null) {
        break missingId;
      }

      return new LeafletBadgeBinding(rootView, leafletWithBadgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull2
  public static LeafletBadgeBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull2 ViewGroup parent) {
    // Rejects null despite the annotation, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so parent itself becomes the binding
    // root.
    inflater.inflate(R.layout.q2, parent);
    return LeafletBadgeBinding.bind(parent);
  }
}
