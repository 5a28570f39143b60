/*
 * FrameLayout that can cap its own measured height.
 */
package com.cyvodex.ad.companion.display

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
open class DisplayAdContainer : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var maxHeightPx: Int = 0


    /**
     * A positive maxHeightPx replaces the parent's height spec with AT_MOST that value, so an
     * EXACTLY 800 spec with maxHeightPx 300 measures at most 300. A value of 0 or less keeps the
     * parent's spec.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if(maxHeightPx > 0) {
            super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }
}
