/*
 * Wires a TilesViewHolder to its layout. The constructor looks up each required view by id, casts
 * it into the holder's field, and copies the date separator and date format strings from
 * resources. unbind later clears the view fields.
 */
package com.tallerio.application.view.multiMagazinesSites;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ricosti.gazetka.R;

public class TilesAdapter$TilesViewHolder_ViewBinding implements Unbinder {
  private TilesAdapter.TilesViewHolder target;

  @UiThread
  public TilesAdapter$TilesViewHolder_ViewBinding(TilesAdapter.TilesViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout missing any of these views fails here, when the holder is created.
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'storeNameTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.pageNrTv = Utils.findRequiredViewAsType(source, R.id.pageNrTv, "field 'pageNrTv'", TextView.class);
    target.prevImg = Utils.findRequiredViewAsType(source, R.id.prevImg, "field 'prevImg'", ImageView.class);
    Resources res = source.getContext().getResources();
    target.dateRangeSeparator = res.getString(R.string.dataRangeSeparator);
    target.dateFormat = res.getString(R.string.dateFormat);
  }

  @Override
  public void unbind() {
    TilesAdapter.TilesViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared target; the two
    // string fields are left set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeNameTv = null;
    target.infoTv = null;
    target.dateTv = null;
    target.pageNrTv = null;
    target.prevImg = null;
  }
}
