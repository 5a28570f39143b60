/*
 * Touch listener on a dialog's window view. Touches inside the content pass through unchanged, and
 * touches outside it are rewritten into outside events for the dialog. Older API levels get a
 * shifted down event instead.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;

/**
 * Forwards touches outside of the content bounds to the given dialog as outside touches.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchDismissListener implements View.OnTouchListener {

  @NonNull private final Dialog dialog;
  /**
   * Offset of the content bounds, added on each touch to the content view's own position inside
   * the window view.
   */
  private final int left;
  private final int top;
  private final int touchSlop;

  public OutsideTouchDismissListener(@NonNull Dialog dialog, @NonNull Rect contentBounds) {
    this.dialog = dialog;
    this.left = contentBounds.left;
    this.top = contentBounds.top;
    this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
    View contents = v.findViewById(android.R.id.content);

    // Example: a left of 10 and a content view with left 5 and width 100 accept x values from 15
    // to 115.
    int contentsLeft = left + contents.getLeft();
    int contentsRight = contentsLeft + contents.getWidth();
    int contentsTop = top + contents.getTop();
    int contentsBottom = contentsTop + contents.getHeight();

    RectF contentBounds = new RectF(contentsLeft, contentsTop, contentsRight, contentsBottom);
    if (contentBounds.contains(event.getX(), event.getY())) {
      // Returning false leaves inside touches to the normal view handling.
      return false;
    }

    MotionEvent outsideEvent = MotionEvent.obtain(event);
    // Only the up action becomes ACTION_OUTSIDE, and other actions keep their type on API 28 and
    // later.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // Below API 28 the touch is sent as a down event placed outside the dialog.
      outsideEvent.setAction(MotionEvent.ACTION_DOWN);
      // Placing the point one pixel past the scaled touch slop puts it clearly outside the window,
      // for example (-9, -9) for a slop of 8.
      outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
    }

    v.performClick();
    // The dialog's result becomes this listener's result and decides whether the touch counts as
    // consumed.
    return dialog.onTouchEvent(outsideEvent);
  }
}
