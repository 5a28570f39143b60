/*
 * Filters configuration/state pairs before they reach downstream, holding back new configurations
 * while an ad is displaying if the banner config asks for that.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController.DisplayState
import kotlinx.coroutines.flow.FlowCollector
import com.cyvodex.ad.companion.display.expand.Expandable
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

class ExpandAwareCollector(
  private val downstream: FlowCollector<Pair<DisplayAdvertConfiguration, DisplayState>>,
  private val presenter: FlexibleDisplayAdPresenter
) : FlowCollector<Pair<DisplayAdvertConfiguration, DisplayState>> {
  override suspend fun emit(value: Pair<DisplayAdvertConfiguration, DisplayState>) {
    val (configuration, displayState) = value
    // If there is no running configuration or no expand controller, isExpanded is false, so only
    // the exclusive flag and the display-state check can let the value through.
    val expandController = presenter.currentRunningConfiguration?.expandController
    val isExpanded = expandController?.expandable?.expandState == Expandable.ExpandState.EXPANDED
    val isExclusive = configuration.isExclusive
    // Unless expanded or exclusive, the value is held back while displaying if the banner config postpones new configurations
    if (isExpanded || isExclusive || (displayState != DisplayState.STARTED_DISPLAYING || !presenter.commonBannerConfig.postponeNewConfigUntilVisibleImpression)) {
      downstream.emit(value)
    }
  }
}
