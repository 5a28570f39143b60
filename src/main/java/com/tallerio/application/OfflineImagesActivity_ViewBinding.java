/*
 * Binds three views of an OfflineImagesActivity: the pager, page label and header. It reuses the
 * same ids as the online images layout but attaches no listeners, so page changes and taps on the
 * page label are not routed through this binding.
 */
package com.tallerio.application;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tallerio.application.view.pagers.MyViewPager;
import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class OfflineImagesActivity_ViewBinding implements Unbinder {
  public OfflineImagesActivity_ViewBinding(OfflineImagesActivity target, View source) {
    target.pager = ViewFinder.findRequiredViewAsType(source, R.id.ImagesActivityPager, "field 'pager'", MyViewPager.class);
    target.currentPageText = ViewFinder.findRequiredViewAsType(source, R.id.ImagesActivityCurrentPageField, "field 'currentPageText'", TextView.class);
    target.headerTextView = ViewFinder.findRequiredViewAsType(source, R.id.ImagesActivityPeriodField, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
