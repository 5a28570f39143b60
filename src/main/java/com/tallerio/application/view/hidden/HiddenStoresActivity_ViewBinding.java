/*
 * Connects HiddenStoresActivity to its layout. The constructor stores the list view in the
 * activity's field and sends clicks on the restore button to restoreHiddensButtonClicked. unbind
 * detaches that click listener.
 */
package com.tallerio.application.view.hidden;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HiddenStoresActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can remove the click listener that the constructor installed.
   */
  private View restoreHiddenButtonView;

  public HiddenStoresActivity_ViewBinding(final HiddenStoresActivity target, View source) {
    target.hiddableStoresListView = ViewFinder.requireViewOfType(source, R.id.list, "field 'hiddableStoresListView'", ListView.class);
    View view;
    view = ViewFinder.requireView(source, R.id.restoreHiddenButton, "method 'restoreHiddensButtonClicked'");
    restoreHiddenButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.restoreHiddensButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    restoreHiddenButtonView.setOnClickListener(null);
    restoreHiddenButtonView = null;
  }
}
