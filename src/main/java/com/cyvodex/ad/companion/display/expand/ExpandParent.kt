/*
 * FrameLayout subclass with no behaviour of its own; the generated overloads let it be created
 * from code or inflated from XML with attributes.
 */
package com.cyvodex.ad.companion.display.expand

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
class ExpandParent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
