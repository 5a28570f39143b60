/*
 * Holds typed references to the barcode scanner layout's toolbar and manual-entry button. inflate
 * builds the tree and passes its root to bind, which looks both up by id in that order and, if
 * either is absent, throws a NullPointerException naming it; otherwise the constructor keeps them
 * with the root for getRoot.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.activity_barcode_scanner.
 */
public final class ActivityBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button manualEntryButton;

  private ActivityBarcodeScannerBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull Button manualEntryButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.manualEntryButton = manualEntryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root; with true it
    // would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScannerBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Example: if the toolbar exists but manual_entry_button does not, id was last set to that
    // button's id, so the message ends with its resource name, of the form
    // package:id/manual_entry_button.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.manual_entry_button;
      Button manualEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (manualEntryButton == null) {
        break missingId;
      }

      return new ActivityBarcodeScannerBinding((LinearLayout) rootView, toolbar, manualEntryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
