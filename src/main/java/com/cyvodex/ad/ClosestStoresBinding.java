/*
 * Gives typed access to the closest stores screen. It wraps a CoordinatorLayout root holding the
 * toolbar, a swipe-refresh layout, the store list, an included error layout, an empty-content
 * text, two buttons, an icon, a localization prompt, an empty view and a nested scroll view.
 * inflate() builds the layout and hands the root to bind(). bind() looks up eleven child ids in a
 * fixed order and builds the binding only when all of them are found. The first missing id ends
 * the lookup and is named in a NullPointerException. The included error layout is wrapped in its
 * own binding class.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.closest_stores.
 */
public final class ClosestStoresBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView rvData;

  /**
   * A binding of the included error layout rather than a plain view; callers reach that layout's
   * children through its fields.
   */
  @NonNull
  public final ClosestStoresErrorBinding layoutError;

  @NonNull
  public final TextView tvEmptyContent;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final Button btnAddNickname;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout setLocalizationPrompt;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Private, so every instance comes from bind() after all eleven views have been found.
   */
  private ClosestStoresBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull SwipeRefreshLayout swipeLayout, @NonNull RecyclerView rvData, @NonNull ClosestStoresErrorBinding layoutError, @NonNull TextView tvEmptyContent, @NonNull Button btnAllow, @NonNull Button btnAddNickname, @NonNull ImageView ivIcon, @NonNull FrameLayout setLocalizationPrompt, @NonNull LinearLayout emptyView, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeLayout = swipeLayout;
    this.rvData = rvData;
    this.layoutError = layoutError;
    this.tvEmptyContent = tvEmptyContent;
    this.btnAllow = btnAllow;
    this.btnAddNickname = btnAddNickname;
    this.ivIcon = ivIcon;
    this.setLocalizationPrompt = setLocalizationPrompt;
    this.emptyView = emptyView;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosestStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosestStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout parameters; attaching by hand below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.closest_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosestStoresBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // Lookups run in field order. For example, with iv_icon absent, the first seven lookups
    // succeed, id holds R.id.iv_icon at the throw, and the last three ids are never looked up.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.layout_error;
      // Found as a plain View, since only the nested binding below needs to know its type.
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      // If this nested bind() throws, the exception passes straight out of this method and skips
      // the throw at the end.
      ClosestStoresErrorBinding layoutError = ClosestStoresErrorBinding.bind(layoutErrorView);

      id = R.id.tv_empty_content;
      TextView tvEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyContent == null) {
        break missingId;
      }

      id = R.id.btn_allow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btn_add_nickname;
      Button btnAddNickname = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNickname == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.set_localization_prompt;
      FrameLayout setLocalizationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (setLocalizationPrompt == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root cast is unchecked: a root that is not a CoordinatorLayout throws a
      // ClassCastException here.
      return new ClosestStoresBinding((CoordinatorLayout) rootView, toolbar, swipeLayout, rvData, layoutError, tvEmptyContent, btnAllow, btnAddNickname, ivIcon, setLocalizationPrompt, emptyView, nestedScrollView);
    }
    // Turns the id of the first missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
