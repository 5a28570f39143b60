/*
 * Returns the presenter's current zone, asking the presenter again on every call instead of
 * caching it.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.companion.configuration.model.Zone

internal class CurrentZoneGetter(
  private val presenter: FlexibleDisplayAdPresenter
) : () -> Zone {
  override fun invoke(): Zone = presenter.getCurrentZone()
}
