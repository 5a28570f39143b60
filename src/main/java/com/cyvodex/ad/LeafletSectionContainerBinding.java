/*
 * Gives typed access to the four required children of the leaflet section container layout: an
 * in-app notification block wrapped in its own binding, a reel-bubbles RecyclerView, a TabLayout
 * and a ViewPager2. inflate() builds the view tree detached, adds it to the parent on request and
 * hands it to bind(). bind() checks each child in turn and calls the private constructor only
 * after every lookup has succeeded. The first missing child ends in a NullPointerException that
 * names its resource.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.leaflet_section_container, written by hand in the form of the generated ones.
 */
public final class LeafletSectionContainerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind() casts it to LinearLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, so its own children are reached through this field.
   */
  @NonNull
  public final InAppNotificationBinding inAppNotificationDismissContainer;
  @NonNull
  public final RecyclerView reelBubblesRecyclerView;
  @NonNull
  public final TabLayout tabs;
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind(), after every lookup has succeeded.
   */
  private LeafletSectionContainerBinding(@NonNull LinearLayout rootView, @NonNull InAppNotificationBinding inAppNotificationDismissContainer, @NonNull RecyclerView reelBubblesRecyclerView, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.inAppNotificationDismissContainer = inAppNotificationDismissContainer;
    this.reelBubblesRecyclerView = reelBubblesRecyclerView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletSectionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeafletSectionContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leaflet_section_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafletSectionContainerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was
    // missing.
    int viewId;
    // Each failed lookup breaks out of this block to the error path below, skipping the return.
    missingId: {
      viewId = R.id.inAppNotificationDismissContainer;
      View inAppNotificationDismissContainer = ViewBindings.findChildViewById(rootView, viewId);
      if (inAppNotificationDismissContainer == null) {
        break missingId;
      }
      // Binding the included view runs its own required-child checks, so a problem inside the
      // notification block can throw here, before the later lookups run.
      InAppNotificationBinding binding_inAppNotificationDismissContainer = InAppNotificationBinding.bind(inAppNotificationDismissContainer);
      viewId = R.id.reelBubblesRecyclerView;
      RecyclerView reelBubblesRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
      if (reelBubblesRecyclerView == null) {
        break missingId;
      }
      viewId = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, viewId);
      if (tabs == null) {
        break missingId;
      }
      viewId = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, viewId);
      if (viewPager == null) {
        break missingId;
      }
      // Reached only when all four lookups found their views.
      return new LeafletSectionContainerBinding((LinearLayout) rootView, binding_inAppNotificationDismissContainer, reelBubblesRecyclerView, tabs, viewPager);
    }
    // The resource name, rather than the bare number, goes into the error message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
