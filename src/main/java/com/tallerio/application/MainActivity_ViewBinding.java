/*
 * Binds MainActivity's views after the base binding: the superclass constructor fills the
 * inherited fields first, then searchRecycler and waitLayout are looked up in source by id and
 * cast to the types their fields expect.
 */
package com.tallerio.application;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.byoutline.secretsauce.views.WaitLayout;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class MainActivity_ViewBinding extends MainActivityBase_ViewBinding {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    target.searchRecycler = ViewFinder.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
    target.waitLayout = ViewFinder.findRequiredViewAsType(source, R.id.mainWaitLayout, "field 'waitLayout'", WaitLayout.class);
  }
}
