/*
 * Binds the onboarding favourite-stores screen. inflate builds the view tree from its layout, and
 * bind finds each required child by id. If a child is absent, bind fails with a
 * NullPointerException that names the first missing id. The refresh button is a nested layout, so
 * its own binding is built from the view found for it. The instance then keeps the found views and
 * never looks them up again.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.onboarding_favourite_stores.
 */
public final class OnboardingFavouriteStoresBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final EditText search;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final Button cancelChanges;

  @NonNull
  public final Button saveChanges;

  @NonNull
  public final OnboardingRefreshBinding refreshButton;

  private OnboardingFavouriteStoresBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout searchContainer, @NonNull EditText search, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loader, @NonNull Button cancelChanges, @NonNull Button saveChanges, @NonNull OnboardingRefreshBinding refreshButton) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
    this.search = search;
    this.recyclerView = recyclerView;
    this.loader = loader;
    this.cancelChanges = cancelChanges;
    this.saveChanges = saveChanges;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFavouriteStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters the root declares for a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFavouriteStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false even when it will be attached, so the parent
    // still supplies layout params, and addView then attaches it by hand. Passing true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.onboarding_favourite_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFavouriteStoresBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // A missing view breaks out of this labeled block. The return inside it runs only when every
    // view is found, so the code after the block deals only with the failure.
    missingId: {
      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.cancel_changes;
      Button cancelChanges = ViewBindings.findChildViewById(rootView, id);
      if (cancelChanges == null) {
        break missingId;
      }

      id = R.id.save_changes;
      Button saveChanges = ViewBindings.findChildViewById(rootView, id);
      if (saveChanges == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      View refreshButtonView = ViewBindings.findChildViewById(rootView, id);
      if (refreshButtonView == null) {
        break missingId;
      }
      // Binding the nested layout can itself throw if the button inside it is missing.
      OnboardingRefreshBinding refreshButton = OnboardingRefreshBinding.bind(refreshButtonView);

      return new OnboardingFavouriteStoresBinding((ConstraintLayout) rootView, searchContainer, search, recyclerView, loader, cancelChanges, saveChanges, refreshButton);
    }
    // Example: if search_container is found but search is not, id still holds R.id.search, so the
    // message ends with the resource name of search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
