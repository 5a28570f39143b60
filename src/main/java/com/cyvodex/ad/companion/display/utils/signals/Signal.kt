/*
 * Pairs a signal action with an optional extras bundle, which the factory fills under the two
 * companion keys.
 */
package com.cyvodex.ad.companion.display.utils.signals

import android.os.Bundle
import androidx.annotation.Keep

@Keep
data class Signal(val signalAction: SignalAction, val signalData: Bundle?) {

	companion object {
		const val ITEM_NAME = "itemName"
		const val LIST_NAME = "listName"
	}

	internal object SignalFactory {

		fun create(signalAction: SignalAction, itemName: String, listName: String?): Signal {
			val extras = Bundle()
			extras.putString(ITEM_NAME, itemName)
			// A null list name leaves that key out of the bundle entirely.
			listName?.let { extras.putString(LIST_NAME, it) }
			return Signal(signalAction, extras)
		}
	}
}
