/*
 * Declares the contract for something that holds a display container, an expandable and its expand
 * parent, tracks registered expandables, and receives their expand info and possible banner size
 * changes.
 */
package com.cyvodex.ad.companion.display.expand

import androidx.annotation.Keep
import com.cyvodex.ad.companion.display.DisplayAdContainer

@Keep
interface ExpandController {

    val basicAdContainer: DisplayAdContainer?

    val expandable: Expandable?

    val expandParentContainer: ExpandParent?

    fun onBannerSizeMayChanged(
        expandable: Expandable
    )

    fun onExpandInfoAvailable(
        expandInfo: ExpandInfo,
        expandable: Expandable
    )

    fun register(
        expandable: Expandable
    )

    fun unregister(
        expandable: Expandable
    )
}
