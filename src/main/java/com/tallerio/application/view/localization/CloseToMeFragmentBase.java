package com.tallerio.application.view.localization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tallerio.application.view.tallerio.AllTallerioListFragmentBase;
import com.cyvodex.ad.Ae0;
import com.cyvodex.ad.KH0;
import com.cyvodex.ad.Wc1;
import com.cyvodex.ad.nA0;
import com.cyvodex.ad.ns;
import com.cyvodex.ad.q52;
import com.cyvodex.ad.ub0;
import com.cyvodex.ad.yb0;

/**
 * Keeps its own context and injection flag, separate from those of AllTallerioListFragmentBase.
 */
public abstract class CloseToMeFragmentBase extends AllTallerioListFragmentBase {
  private ContextWrapper componentContext3;
  private boolean contextFixFlag;
  private boolean injected3 = false;

  private void initializeContext() {
    if (componentContext3 == null) {
      componentContext3 = ub0.b(super.getContext(), this);
      contextFixFlag = yb0.a(super.getContext());
    }
  }
  /**
   * Overrides the parent's inject() without calling it, so only the injection into
   * TallerioCloseToMeFragment runs. The flag keeps this to one run per instance.
   */
  @Override
  protected void inject() {
    if (!injected3) {
      injected3 = true;
      ((nA0) ((Ae0) q52.a(this)).generatedComponent()).q(
          (TallerioCloseToMeFragment) q52.a(this));
    }
  }

  @Override
  @ns
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(ub0.c(result, this));
  }


  @Override
  public Context getContext() {
    // Returns null before attach. Once componentContext3 exists, it is kept after detach only when
    // contextFixFlag was set.
    if ((super.getContext() == null) && !contextFixFlag){
      return null;
    }
    initializeContext();
    return componentContext3;
  }

  @Override
  @KH0
  @ns
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext3 is never reset, so reattaching to a different activity is rejected.
    Wc1.d(componentContext3 == null ||
            ub0.d(componentContext3) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
