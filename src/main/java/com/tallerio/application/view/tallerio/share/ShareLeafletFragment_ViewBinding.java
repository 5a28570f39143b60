/*
 * Connects ShareLeafletFragment's layout. The share and copy buttons fill their fields and call
 * onShareClicked and onCopyClicked, the divider and radio group only fill fields, and the cancel
 * button and both mode radios only get click handlers. Each clickable view is kept so unbind can
 * remove its listener. unbind first clears the fragment's four view fields, and it throws if an
 * earlier call already set target to null.
 */
package com.tallerio.application.view.tallerio.share;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.tallerio.application.common.viewRelated.ButtonWithIconAndDescription;
import com.ricosti.gazetka.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class ShareLeafletFragment_ViewBinding implements Unbinder {
  private ShareLeafletFragment target;
  private View shareButtonView;
  private View copyButtonView;
  private View cancelButtonView;
  private View pageRadioView;
  private View allRadioView;

  public ShareLeafletFragment_ViewBinding(final ShareLeafletFragment target, View source) {
    this.target = target;
    View view;
    view = ViewFinder.requireView(source, R.id.share_button, "field 'shareButton' and method 'onShareClicked'");
    // One lookup serves both roles: the same view becomes the typed field and the click source.
    target.shareButton = ViewFinder.castView(view, R.id.share_button, "field 'shareButton'", ButtonWithIconAndDescription.class);
    shareButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = ViewFinder.requireView(source, R.id.copy_button, "field 'copyButton' and method 'onCopyClicked'");
    target.copyButton = ViewFinder.castView(view, R.id.copy_button, "field 'copyButton'", ButtonWithIconAndDescription.class);
    copyButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked();
      }
    });
    // These are only visibility targets; onViewCreated hides them when modeHidden is set.
    target.divider2 = ViewFinder.requireView(source, R.id.divider2, "field 'divider2'");
    target.radioGroup = ViewFinder.requireView(source, R.id.mode_group, "field 'radioGroup'");
    view = ViewFinder.requireView(source, R.id.cancel_button, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // Both radios go to onModeSelected. castParam turns the clicked view into the RadioButton
    // parameter, so the handler can read its id and checked state.
    view = ViewFinder.requireView(source, R.id.share_radio_page, "method 'onModeSelected'");
    pageRadioView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeSelected(ViewFinder.castParam(p0, "doClick", 0, "onModeSelected", 0, RadioButton.class));
      }
    });
    view = ViewFinder.requireView(source, R.id.share_radio_all, "method 'onModeSelected'");
    allRadioView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeSelected(ViewFinder.castParam(p0, "doClick", 0, "onModeSelected", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    ShareLeafletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above instead of
    // touching released views.
    this.target = null;

    // Clearing the fields drops the fragment's hold on views from the destroyed layout.
    target.shareButton = null;
    target.copyButton = null;
    target.divider2 = null;
    target.radioGroup = null;

    // Listeners are removed so that leftover clicks cannot reach the fragment.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    pageRadioView.setOnClickListener(null);
    pageRadioView = null;
    allRadioView.setOnClickListener(null);
    allRadioView = null;
  }
}
