package com.cyvodex.ad

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to pixels on this device. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
