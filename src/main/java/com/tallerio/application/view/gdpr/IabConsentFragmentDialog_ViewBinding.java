/*
 * Wires the consent dialog's agree, setup and learn-more views, looked up by id in the inflated
 * layout, to its click handlers.
 */
package com.tallerio.application.view.gdpr;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class IabConsentFragmentDialog_ViewBinding implements Unbinder {
  @UiThread
  public IabConsentFragmentDialog_ViewBinding(final IabConsentFragmentDialog target, View source) {
    View view;
    view = ViewFinder.findRequiredView(source, R.id.btGDPRAgree, "method 'onAcceptClick'");
    // Each click goes through ViewClickListener's doClick to the matching public method on the
    // dialog.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btGDPRDSetup, "method 'onSetupClick'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetupClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tvGDPRLearnMore, "method 'onLearnMore'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onLearnMore();
      }
    });
  }

  /**
   * Nothing is released here; the click listeners stay on the views and keep their reference to
   * the dialog.
   */
  @Override
  @UiThread
  public void unbind() {
  }
}
