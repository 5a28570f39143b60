/*
 * Draws a black layer over its whole area with a rounded hole cut around an anchor view.
 * observeAnchor waits for the anchor's next global layout and copies its size and position once.
 * updateBounds turns those into an enlarged hole and schedules a redraw, and onDraw fills the
 * canvas and then clears the hole.
 */
package com.tallerio.application.view.shoppinglist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;

public class FabOverlayView extends View {
private Paint fillPaint;

private Paint clearPaint;

private RectF bounds;

private int width, height;

private int left, top;

private int cornerRadius;
private void initPaints() {
  // The CLEAR transfer mode punches a hole through the filled layer,
  // this only works with a bitmap in software-rendering mode.
  setLayerType(LAYER_TYPE_SOFTWARE, null);

  fillPaint = new Paint();
  fillPaint.setStyle(Paint.Style.FILL);
  fillPaint.setColor(getResources().getColor(android.R.color.black));

  clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  clearPaint.setColor(getResources().getColor(android.R.color.black));
  clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

  setClickable(true);
  setFocusable(true);
}

public void observeAnchor(final View anchor) {
  ViewTreeObserver observer = anchor.getViewTreeObserver();
  if (observer.isAlive()) {
    observer
      .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removing the listener first means the anchor is measured only once, so later layout
          // changes do not move the hole.
          anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          width = anchor.getWidth();
          height = anchor.getHeight();
          left = anchor.getLeft();
          top = anchor.getTop();
          updateBounds();
        }
      });
  }
}

public void updateBounds() {
  // The hole grows by 16% of the anchor width on every side. A 56-pixel-square anchor at left 100,
  // top 200 gives a bonus of 8 (8.96 truncated) and bounds from 92,192 to 164,264.
  float coef = 0.16F;
  int bonus = (int) (width * coef);

  bounds = new RectF(left - bonus, top - bonus, left + width + bonus, top + height + bonus);
  // The radius equals the width, which is more than half the enlarged box, so drawRoundRect clamps
  // it and a square anchor yields a circle.
  cornerRadius = width;
  // postInvalidate is used so that updateBounds also works when called off the UI thread.
  postInvalidate();
}

public FabOverlayView(Context context) {
  super(context);
  initPaints();
}

@Override
protected void onDraw(Canvas canvas) {
  super.onDraw(canvas);
  canvas.drawPaint(fillPaint);
  canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, clearPaint);
}

public FabOverlayView(Context context, @Nullable AttributeSet attrs) {
  super(context, attrs);
  initPaints();
}

public FabOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
  super(context, attrs, defStyleAttr);
  initPaints();
}

@RequiresApi(21)
public FabOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
  super(context, attrs, defStyleAttr, defStyleRes);
  initPaints();
}
}
