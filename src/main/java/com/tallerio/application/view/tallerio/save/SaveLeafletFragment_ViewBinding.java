/*
 * Connects the three buttons of SaveLeafletFragment's layout to its cancel, save-page and
 * save-leaflet handlers, and keeps each button so unbind can remove its listener. The target field
 * shows whether the bindings are live. unbind sets it to null first, so a second unbind throws
 * instead of touching views that were already released.
 */
package com.tallerio.application.view.tallerio.save;

import android.view.View;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class SaveLeafletFragment_ViewBinding implements Unbinder {
  private SaveLeafletFragment target;
  private View cancelButtonView;
  private View savePageButtonView;
  private View saveLeafletButtonView;

  public SaveLeafletFragment_ViewBinding(final SaveLeafletFragment target, View source) {
    // Stored so unbind can tell whether it has already run.
    this.target = target;
    View view;
    // The view variable is reused for each button; the matching field keeps its own reference for
    // unbind.
    view = ViewFinder.requireView(source, R.id.cancel_button, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = ViewFinder.requireView(source, R.id.save_page_button, "method 'onSaveSinglePageClicked'");
    savePageButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSinglePageClicked();
      }
    });
    view = ViewFinder.requireView(source, R.id.save_leaflet_button, "method 'onSaveWholeLeafletClicked'");
    saveLeafletButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveWholeLeafletClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SaveLeafletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops a click from reaching a fragment whose bindings are gone.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    savePageButtonView.setOnClickListener(null);
    savePageButtonView = null;
    saveLeafletButtonView.setOnClickListener(null);
    saveLeafletButtonView = null;
  }
}
