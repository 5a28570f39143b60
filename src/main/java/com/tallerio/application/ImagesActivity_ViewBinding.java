/*
 * Binds an ImagesActivity by first running the ImagesActivityBase binding on the same target and
 * root view. It then adds the one view only this subclass has, the ad companion layout.
 */
package com.tallerio.application;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ricosti.gazetka.R;

import unnamed.ViewFinder;

public class ImagesActivity_ViewBinding extends ImagesActivityBase_ViewBinding {
  public ImagesActivity_ViewBinding(ImagesActivity target, View source) {
    super(target, source);

    target.adCompanionLayout = ViewFinder.findRequiredViewAsType(source, R.id.adCompaniontLayout, "field 'adCompanionLayout'", ConstraintLayout.class);
  }
}
