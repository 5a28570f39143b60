/*
 * Binds the consent layout: inflate builds the view tree from a layout resource, and bind looks up
 * five child views by id, fails if any is absent, and otherwise keeps them with the LinearLayout
 * root as final fields. Callers read the views through those public fields and the root through
 * getRoot.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallerio.application.R;

/**
 * View binding for the GDPR consent layout: holds its root view and the views
 * that are part of this layout.
 */
public final class GdprLayoutBinding implements ViewBinding {
  @NonNull2
  private final LinearLayout rootView;

  @NonNull2
  public final Button btGDPRAgree;

  @NonNull2
  public final TextView btGDPRDSetup;

  @NonNull2
  public final TextView rodoTitle;

  @NonNull2
  public final TextView textContent;

  @NonNull2
  public final TextView tvGDPRLearnMore;

  private GdprLayoutBinding(@NonNull2 LinearLayout rootView, @NonNull2 Button btGDPRAgree,
      @NonNull2 TextView btGDPRDSetup, @NonNull2 TextView rodoTitle,
      @NonNull2 TextView textContent, @NonNull2 TextView tvGDPRLearnMore) {
    this.rootView = rootView;
    this.btGDPRAgree = btGDPRAgree;
    this.btGDPRDSetup = btGDPRDSetup;
    this.rodoTitle = rodoTitle;
    this.textContent = textContent;
    this.tvGDPRLearnMore = tvGDPRLearnMore;
  }

  @Override
  @NonNull2
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static GdprLayoutBinding inflate(@NonNull2 LayoutInflater inflater) {
    // With no parent, the view is inflated standalone and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static GdprLayoutBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when attachToParent is true the root is added with addView
    // afterwards, so a non-null parent still supplies layout parameters in either case.
    View root = inflater.inflate(R.layout.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static GdprLayoutBinding bind(@NonNull2 View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id names the missing
    // view; the lookups run in field order and stop at the first one absent.
    missingId: {
      id = R.id.N0;
      Button btGDPRAgree = (Button) ViewBindingLookup.findChildViewById(rootView, id);
      if (btGDPRAgree == null) {
        break missingId;
      }

      id = R.id.O0;
      TextView btGDPRDSetup = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
      if (btGDPRDSetup == null) {
        break missingId;
      }

      id = R.id.R8;
      TextView rodoTitle = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
      if (rodoTitle == null) {
        break missingId;
      }

      id = R.id.Lb;
      TextView textContent = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.qc;
      TextView tvGDPRLearnMore = (TextView) ViewBindingLookup.findChildViewById(rootView, id);
      if (tvGDPRLearnMore == null) {
        break missingId;
      }

      return new GdprLayoutBinding((LinearLayout) rootView, btGDPRAgree, btGDPRDSetup, rodoTitle,
          textContent, tvGDPRLearnMore);
    }
    // The id is turned into its resource name for the message, so a missing view is reported by
    // name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
