/*
 * Exposes the presenter's current zone as a no-argument function, read fresh on every call.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.companion.configuration.model.Zone

internal class CurrentZoneGetter2(private val presenter: FlexibleDisplayAdPresenter) : () -> Zone {
	override fun invoke(): Zone = presenter.currentZone
}
