/*
 * Kinds of item change a signal can report: added, checked, deleted.
 */
package com.cyvodex.ad.companion.display.utils.signals

import androidx.annotation.Keep

@Keep
enum class SignalAction {
	ITEM_ADDED,
	ITEM_CHECKED,
	ITEM_DELETED
}
