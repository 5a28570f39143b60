/*
 * Connects a LeafletHolder to its row view. The constructor fills the holder's view fields by id,
 * reads the date separator and format strings, and attaches click handlers that call
 * onMzIndicatorClick and onLeafletClick. unbind clears the view fields, detaches both handlers,
 * and throws if it is called a second time.
 */
package com.tallerio.application.view.tallerio;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ricosti.gazetka.R;

public class LeafletHolder_ViewBinding implements Unbinder {
  private LeafletHolder target;
  /**
   * The two clicked views are kept here so that unbind can remove their listeners; leafletWrapper
   * has no field on the holder.
   */
  private View mzLeafletIndicatorView;
  private View leafletWrapperView;

  @UiThread
  public LeafletHolder_ViewBinding(final LeafletHolder target, View source) {
    this.target = target;

    target.leafletItemImageView = Utils.findRequiredViewAsType(source, R.id.leafletItemImageView, "field 'leafletItemImageView'", ImageView.class);
    target.leafletItemNewIndicator = Utils.findRequiredView(source, R.id.leafletItemNewIndicator, "field 'leafletItemNewIndicator'");
    target.leafletItemPagesNumber = Utils.findRequiredViewAsType(source, R.id.leafletItemPagesNumber, "field 'leafletItemPagesNumber'", TextView.class);
    target.leafletItemStoreName = Utils.findRequiredViewAsType(source, R.id.leafletItemStoreName, "field 'leafletItemStoreName'", TextView.class);
    target.leafletItemSubtitle = Utils.findRequiredViewAsType(source, R.id.leafletItemSubtitle, "field 'leafletItemSubtitle'", TextView.class);
    target.leafletItemValidity = Utils.findRequiredViewAsType(source, R.id.leafletItemValidity, "field 'leafletItemValidity'", TextView.class);
    // findRequiredView throws if the id is missing, so the layout must contain both the indicator
    // view and the leafletWrapper view.
    View view = Utils.findRequiredView(source, R.id.mzLeafletIndicator, "field 'mzLeafletIndicator' and method 'onMzIndicatorClick'");
    target.mzLeafletIndicator = view;
    mzLeafletIndicatorView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMzIndicatorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.leafletWrapper, "method 'onLeafletClick'");
    leafletWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeafletClick();
      }
    });
    Resources res = source.getContext().getResources();
    target.dateRangeSeparator = res.getString(R.string.dataRangeSeparator);
    target.dateFormat = res.getString(R.string.dateFormat);
  }

  @Override
  public void unbind() {
    LeafletHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leafletItemImageView = null;
    target.leafletItemNewIndicator = null;
    target.leafletItemPagesNumber = null;
    target.leafletItemStoreName = null;
    target.leafletItemSubtitle = null;
    target.leafletItemValidity = null;
    target.mzLeafletIndicator = null;

    // Removing the listeners drops their references to the holder; the string fields stay set.
    mzLeafletIndicatorView.setOnClickListener(null);
    mzLeafletIndicatorView = null;
    leafletWrapperView.setOnClickListener(null);
    leafletWrapperView = null;
  }
}
