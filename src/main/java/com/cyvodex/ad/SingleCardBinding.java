/*
 * Binds the views of layout single_card to final fields. inflate creates the layout and hands its
 * root to bind. bind looks up each required child by id and either builds a binding holding all of
 * them or throws, naming the id it could not find. The root has to be a CoordinatorLayout because
 * bind casts it. The fields are set once in the constructor, so a binding reflects the view tree
 * as it was at bind time.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.tallerio.application.R;

/**
 * View binding for layout R.layout.single_card.
 */
public final class SingleCardBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar s;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final Button j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final EditText f;

  @NonNull
  public final EditText o;

  @NonNull
  public final LinearLayout p;

  @NonNull
  public final ImageButton b;

  @NonNull
  public final Button m;

  @NonNull
  public final View n;

  private SingleCardBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar s, @NonNull LinearLayout l, @NonNull ImageView c, @NonNull TextView d, @NonNull ImageView e, @NonNull Button j, @NonNull LinearLayout k, @NonNull EditText f, @NonNull EditText o, @NonNull LinearLayout p, @NonNull ImageButton b, @NonNull Button m, @NonNull View n) {
    this.rootView = rootView;
    this.s = s;
    this.l = l;
    this.c = c;
    this.d = d;
    this.e = e;
    this.j = j;
    this.k = k;
    this.f = f;
    this.o = o;
    this.p = p;
    this.b = b;
    this.m = m;
    this.n = n;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and no parent's layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so inflate returns the layout's own root rather than the
    // parent, and bind can cast it. Attaching happens separately below.
    View root = inflater.inflate(R.layout.single_card, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleCardBinding bind(@NonNull View rootView) {
    // The variable id holds the last id looked up, so the error names the missing view.
    int id;
    // A break leaves this labelled block and skips the return, falling through to the throw. The
    // lookups run in field order, so when several views are missing, the first one in this order
    // is the one reported.
    missingId: {
      id = R.id.s;
      MaterialToolbar s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.j;
      Button j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.f;
      EditText f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.o;
      EditText o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.p;
      LinearLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.b;
      ImageButton b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.m;
      Button m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The cast throws ClassCastException
      // when the root is not a CoordinatorLayout.
      return new SingleCardBinding((CoordinatorLayout) rootView, s, l, c, d, e, j, k, f, o, p, b, m, n);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
