/*
 * Binds LeafletNotFoundActivity's toolbar field and sends clicks on the continue button to
 * onContinueClick. unbind reverses both by clearing the toolbar field and the button listener, and
 * it throws if the bindings were already cleared.
 */
package com.tallerio.application.view.tallerio.share;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class LeafletNotFoundActivity_ViewBinding implements Unbinder {
  private LeafletNotFoundActivity target;
  private View continueButtonView;

  public LeafletNotFoundActivity_ViewBinding(final LeafletNotFoundActivity target, View source) {
    this.target = target;
    // The toolbar is bound as a field. The continue button only gets a click handler and needs no
    // field on the activity.
    target.toolbar = ViewFinder.requireViewOfType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = ViewFinder.requireView(source, R.id.button_continue, "method 'onContinueClick'");
    continueButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  public void unbind() {
    LeafletNotFoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
