/*
 * View binding for a layout with a LinearLayout root holding two FrameLayouts. inflate creates the
 * view tree and hands it to bind. bind looks up both containers by ID, throwing and naming the
 * first missing ID if either is absent. Callers reach the root through getRoot and the containers
 * through the two public fields.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvodex.ad.companion.R;

public final class PairLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  private PairLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstContainer,
      @NonNull FrameLayout secondContainer) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterward; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block exits early on the first missing child, leaving that child's ID in id so the
   * error can name it. The cast fails if rootView is not a LinearLayout.
   */
  @NonNull
  public static PairLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a;
      FrameLayout firstContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }
      id = R.id.d;
      FrameLayout secondContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }
      return new PairLayoutBinding((LinearLayout) rootView, firstContainer, secondContainer);
    }
    // Resolves the ID to its resource name so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
