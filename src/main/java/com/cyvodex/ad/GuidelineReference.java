/*
 * Collects a guideline's orientation and position for a constraint layout state and writes them
 * onto a guideline widget in apply(). The position is held in one of three modes (begin offset,
 * end offset or percent), and each setter clears the other two, so only the last one chosen
 * counts. apply() needs a guideline widget, which getConstraintWidget creates lazily or
 * setConstraintWidget supplies.
 */
package com.cyvodex.ad;

import androidx.constraintlayout.core.state.State;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

public class GuidelineReference implements ReferenceFacade, ReferenceHolder {
  final State state;
  private int orientation;
  private androidx.constraintlayout.core.widgets.f guideline;
  /**
   * -1 marks both offsets as unset. The percent applies only when neither offset is set.
   */
  private int guideBegin = -1;
  private int guideEnd = -1;
  private float guidePercent = 0.0f;
  private Object key;

  public GuidelineReference(State state) {
    this.state = state;
  }

  @Override
  public ConstraintWidget getConstraintWidget() {
    if (guideline == null) {
      guideline = new androidx.constraintlayout.core.widgets.f();
    }
    return guideline;
  }

  public GuidelineReference setGuideBegin(Object margin) {
    guideBegin = state.f(margin);
    guideEnd = -1;
    guidePercent = 0.0f;
    return this;
  }

  public GuidelineReference setGuideEnd(Object margin) {
    guideBegin = -1;
    guideEnd = state.f(margin);
    guidePercent = 0.0f;
    return this;
  }

  public GuidelineReference setGuidePercent(float percent) {
    guideBegin = -1;
    guideEnd = -1;
    guidePercent = percent;
    return this;
  }

  public int getOrientation() {
    return orientation;
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  /** {@inheritDoc} */
  @Override
  public void setConstraintWidget(ConstraintWidget widget) {
    // Any widget of another type clears the guideline, and getConstraintWidget will then create a
    // fresh one.
    if (widget instanceof androidx.constraintlayout.core.widgets.f) {
      guideline = (androidx.constraintlayout.core.widgets.f) widget;
    } else {
      guideline = null;
    }
  }

  /** {@inheritDoc} */
  @Override
  public void apply() {
    guideline.B2(orientation);
    // Begin wins over end, and end wins over percent. With every value at its default, the
    // guideline is placed at percent 0.
    if (guideBegin != -1) {
      guideline.w2(guideBegin);
    } else if (guideEnd != -1) {
      guideline.x2(guideEnd);
    } else {
      guideline.y2(guidePercent);
    }
  }

  @Override
  public Object getKey() {
    return key;
  }

  @Override
  public void setKey(Object key) {
    this.key = key;
  }

  /** {@inheritDoc} */
  @Override
  public ReferenceFacade getInnerReference() {
    return null;
  }
}
