/*
 * Maps the card-select layout to typed view fields, with the error area exposed as its own nested
 * binding. inflate() creates R.layout.fragment_card_select and bind() finds four required children
 * in order, stopping at the first one absent with a NullPointerException naming its id. getRoot()
 * returns the LinearLayout the binding came from.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.fragment_card_select.
 */
public final class FragmentCardSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardSelectErrorBinding errorLayout;

  @NonNull
  public final RecyclerView cardsRecyclerView;

  /**
   * Reached only from bind(), after all four views were found and the error layout was wrapped.
   */
  private FragmentCardSelectBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText, @NonNull ProgressBar progressBar, @NonNull CardSelectErrorBinding errorLayout, @NonNull RecyclerView cardsRecyclerView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.progressBar = progressBar;
    this.errorLayout = errorLayout;
    this.cardsRecyclerView = cardsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; parent, if given, only shapes its
    // layout params unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.fragment_card_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardSelectBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Looked up as a plain View because the field holds a binding, not the view itself.
      View errorLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutView == null) {
        break missingId;
      }
      // The found view is wrapped in CardSelectErrorBinding before cards_recycler_view is
      // searched, so this wrapping runs even when that last lookup then fails.
      CardSelectErrorBinding errorLayout = CardSelectErrorBinding.bind(errorLayoutView);

      id = R.id.cards_recycler_view;
      RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of any other type throws ClassCastException.
      return new FragmentCardSelectBinding((LinearLayout) rootView, searchEditText, progressBar, errorLayout, cardsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
