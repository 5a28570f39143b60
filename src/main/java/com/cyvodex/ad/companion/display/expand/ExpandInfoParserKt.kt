package com.cyvodex.ad.companion.display.expand

import android.content.Context
import kotlin.math.ceil

internal fun String.parseExpandInfo(
    context: Context,
    typeCodeWidthInPx: Boolean = true,
    unitMultiplier: Float = 1f,
    oneDpInIntUnit: Int = 0,
): ExpandInfo {
    val density = context.resources.displayMetrics.density
    val matcher = ExpandInfo.compiledPattern.matcher(this)

    // used when the description does not match the pattern
    var scale = 1080f

    var width = -1
    var height = -1

    // If the text does not match, width and height stay -1 and scale stays 1080.
    if (matcher.matches()) {
        scale = matcher.group(1).toFloat()

        val typeCodeWidth = matcher.group(2).toInt()
        //value from description in px
        val typeCodeHeight = matcher.group(4).toInt()

        //scale for width or height from density
        val typeCodeWidthScale = if (typeCodeWidthInPx) {
            1f
        } else {
            density
        }
        val typeCodeHeightScale = if (typeCodeWidthInPx) {
            1f
        } else {
            density
        }

        //final width of expanded layout in px, ready to be used by layout params
        width = ceil(typeCodeWidth * typeCodeWidthScale).toInt()
        height = ceil(typeCodeHeight * typeCodeHeightScale).toInt()
    }

    // With the default oneDpInIntUnit of 0 this is always 0. With 540 and the fallback scale 1080
    // it gives 0.5.
    val translationYUnit = oneDpInIntUnit / scale

    return ExpandInfo(
        width,
        height,
        unitMultiplier,
        translationYUnit
    )
}
