package com.cyvodex.ad.companion.display.expand

import androidx.annotation.Keep
import java.util.regex.Pattern

/**
 * Class representing Expandable zones dimensions.
 */
@Keep
data class ExpandInfo(
    /**Normal height of a zone before scaling.*/
    val rawNormalHeightPx: Int,
    /**Max height of a zone before scaling.*/
    val rawExpandedHeightPx: Int,
    /**Component to align height of collapsed view with zone separators. 1 by default.*/
    val marginScaleFactor: Float = 1f,
    /**Component used to scale zone heights. 1 by default.*/
    val widthRatio: Float = 1f
) {
    /**
     * Truncates toward zero. For example, 100 * 1.25 * 0.9 = 112.5 gives 112.
     */
    val normalHeightPx = (rawNormalHeightPx * marginScaleFactor * widthRatio).toInt()
    val expandedHeightPx = (rawExpandedHeightPx * marginScaleFactor * widthRatio).toInt()

    companion object {
        // Matches, for example, "canExpand_320x50_320x250", capturing 320, 50, 320 and 250.
        // Because each group is \d*, a group can match an empty string.
        val compiledPattern: Pattern = Pattern.compile("canExpand_(\\d*)x(\\d*)_(\\d*)x(\\d*)")
    }
}
