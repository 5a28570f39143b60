/*
 * View binding for a LinearLayout holding a list view and a restore button. inflate loads the
 * layout and delegates to bind, which looks up both children by ID and throws with the missing
 * view's resource name if either one is absent.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallerio.application.R;

public final class HiddenItemsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageButton restoreHiddenButton;

  private HiddenItemsListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull ImageButton restoreHiddenButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.restoreHiddenButton = restoreHiddenButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HiddenItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiddenItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here and the view is added by hand afterwards, so parent only supplies
    // layout parameters. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.H0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiddenItemsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when the block is left, the message names the first view that
    // was not found.
    missingId: {
      id = R.id.X5;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.Q8;
      ImageButton restoreHiddenButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (restoreHiddenButton == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects the layout's root view to be a
      // LinearLayout.
      return new HiddenItemsListBinding((LinearLayout) rootView, listView, restoreHiddenButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
