/*
 * Wraps a layout whose root is a FrameLayout and which holds one FragmentContainerView. Both
 * inflate methods build the view tree and pass it to bind. bind finds the child by id and builds
 * the binding, or throws if the child is absent.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.tallerio.application.R;

public final class CloseToMeFragmentBinding implements ViewBinding {
  @NonNull2
  private final FrameLayout rootView;

  @NonNull2
  public final FragmentContainerView closeToMeFragmentsContainer;

  private CloseToMeFragmentBinding(@NonNull2 FrameLayout rootView,
      @NonNull2 FragmentContainerView closeToMeFragmentsContainer) {
    this.rootView = rootView;
    this.closeToMeFragmentsContainer = closeToMeFragmentsContainer;
  }

  @Override
  @NonNull2
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull2
  public static CloseToMeFragmentBinding bind(@NonNull2 View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still set, so the code after it can
    // name the missing view.
    missingId: {
      id = R.id.V1;
      FragmentContainerView closeToMeFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeToMeFragmentsContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException for a root that is not
      // a FrameLayout.
      return new CloseToMeFragmentBinding((FrameLayout) rootView, closeToMeFragmentsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull2
  public static CloseToMeFragmentBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static CloseToMeFragmentBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; attaching happens
    // separately below when requested.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
