/*
 * A FrameLayout that sizes itself from its layout params and children, then caps each side at a
 * maximum, raises it to a ratio size, or scales both sides together to keep an aspect ratio. The
 * XML attributes are read once during construction into five fields. Each onMeasure pass combines
 * those fields with the measured content and hands the result to FrameLayout, keeping the incoming
 * measure modes.
 */
package com.cyvodex.ad.companion.util

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvodex.ad.companion.R

class BoundLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Maximum width of the layout.
   */
  var mMaxWidth = UNSET_VALUE

  /**
   * Maximum height of the layout.
   */
  var mMaxHeight = UNSET_VALUE

  /**
   * Should the layout keep aspect ratio in both dimensions.
   */
  private var keepAspectRatio: Boolean = false

  /**
   * Aspect ratio of the width dimension of the layout.
   */
  private var ratioWidth: Int = UNSET_VALUE

  /**
   * Aspect ratio of the height dimension of the layout.
   */
  private var ratioHeight: Int = UNSET_VALUE

  /**
   * Runs once the constructor arguments are available, so every size field holds its XML value
   * before the first measure pass.
   */
  init {
    readAttributes(attrs)
  }

  private fun readAttributes(attributeSet: AttributeSet?) {
    // Each read falls back to UNSET_VALUE when the attribute is absent. The ratio values are read
    // as dimensions, so they are pixel sizes rather than plain numbers.
    val resources = context.obtainStyledAttributes(attributeSet, R.styleable.styleableArray)
    try {
      keepAspectRatio =
        resources.getBoolean(R.styleable.styleableIndex0, false)
      mMaxWidth = resources.getDimensionPixelSize(
        R.styleable.styleableIndex2,
        UNSET_VALUE
      )
      mMaxHeight = resources.getDimensionPixelSize(
        R.styleable.styleableIndex1,
        UNSET_VALUE
      )
      ratioWidth = resources.getDimensionPixelSize(
        R.styleable.styleableIndex4,
        UNSET_VALUE
      )
      ratioHeight = resources.getDimensionPixelSize(
        R.styleable.styleableIndex3,
        UNSET_VALUE
      )
    } finally {
      // Recycling in finally returns the TypedArray even if one of the reads throws.
      resources.recycle()
    }
  }

  @Suppress("NestedBlockDepth")
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var size: Int
    var newWidth: Int
    var newHeight: Int
    // On a wrap-content axis the size comes from the children; on any other axis it is taken
    // straight from the incoming spec size.
    val measureWrapContentWidth = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
    val measureWrapContentHeight = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT

    // Calculate maximum size of child views
    var childWidth = if (!measureWrapContentWidth) MeasureSpec.getSize(widthMeasureSpec) else 0
    var childHeight = if (!measureWrapContentHeight) MeasureSpec.getSize(heightMeasureSpec) else 0

    if (measureWrapContentWidth || measureWrapContentHeight) {
      size = childCount
      for (i in 0 until size) {
        val child = getChildAt(i)
        // Children are measured only when at least one axis wraps, and they get the parent's
        // original specs. The cast below throws ClassCastException for a child whose params are
        // not MarginLayoutParams.
        measureChild(child, widthMeasureSpec, heightMeasureSpec)
        val lp = child.layoutParams as MarginLayoutParams
        if (measureWrapContentWidth) {
          // The widest child plus its margins wins, for example children of 100 and 140 px with 8
          // px margins on each side give 156.
          childWidth = maxOf(childWidth, child.measuredWidth + lp.leftMargin + lp.rightMargin)
        }
        if (measureWrapContentHeight) {
          childHeight = maxOf(childHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
      }
    }

    newWidth = childWidth
    newHeight = childHeight

    // Shrink to the maximum sizes, or grow to the ratio sizes
    if (mMaxWidth != UNSET_VALUE && mMaxWidth < childWidth) {
      newWidth = mMaxWidth
    } else if (ratioWidth != UNSET_VALUE && ratioWidth > childWidth) {
      newWidth = ratioWidth
    }

    if (mMaxHeight != UNSET_VALUE && mMaxHeight < childHeight) {
      newHeight = mMaxHeight
    } else if (ratioHeight != UNSET_VALUE && ratioHeight > childHeight) {
      newHeight = ratioHeight
    }

    val finalWidth: Int
    val finalHeight: Int

    // Apply aspect ratios to recalculate sizes
    if (keepAspectRatio) {
      val widthScale: Float
      val heightScale: Float
      var baseWidth = ratioWidth
      var baseHeight = ratioHeight
      // The ratio box is scaled to fit the content or its caps. For example, ratio 160x90 with
      // content 320x270 gives scales 2 and 3, so the result is 320x180.
      if (ratioWidth != UNSET_VALUE && ratioHeight != UNSET_VALUE && ratioHeight > 0) {
        widthScale =
          if (mMaxWidth != UNSET_VALUE && childWidth > mMaxWidth) computeScale(ratioWidth, mMaxWidth) else computeScale(
            ratioWidth,
            childWidth
          )
        heightScale =
          if (mMaxHeight != UNSET_VALUE && childHeight > mMaxHeight) computeScale(ratioHeight, mMaxHeight) else computeScale(
            ratioHeight,
            childHeight
          )
      } else if (mMaxWidth != UNSET_VALUE && mMaxHeight != UNSET_VALUE && mMaxHeight > 0) {
        widthScale = computeScale(mMaxWidth, childWidth)
        heightScale = computeScale(mMaxHeight, childHeight)
        baseWidth = mMaxWidth
        baseHeight = mMaxHeight
      } else {
        widthScale = 1f
        heightScale = 1f
      }
      // The smaller scale is taken so that both sides fit inside their limits.
      val scale = minOf(heightScale, widthScale)
      finalWidth = (baseWidth * scale).toInt()
      finalHeight = (baseHeight * scale).toInt()
    } else {
      finalWidth = newWidth
      finalHeight = newHeight
    }

    // Only the sizes change; each axis keeps the mode the parent passed in.
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.getMode(widthMeasureSpec)),
        MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.getMode(heightMeasureSpec))
    )
  }

  /**
   * Returns how many times currentSize fits into maxSize, for example 320 / 160 = 2.0.
   */
  private fun computeScale(currentSize: Int, maxSize: Int): Float {
    return maxSize.toFloat() / currentSize
  }

  companion object {

    private const val UNSET_VALUE = -1
  }
}
