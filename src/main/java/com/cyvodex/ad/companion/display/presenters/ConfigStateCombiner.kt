/*
 * Pairs a configuration with its display state and, as a side effect, copies the global banner
 * config onto the presenter before returning.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController.DisplayState
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

internal class ConfigStateCombiner(
  private val presenter: FlexibleDisplayAdPresenter
) {
  suspend fun combine(
    configuration: DisplayAdvertConfiguration,
    visible: Boolean,
    displayState: DisplayState
  ): Pair<DisplayAdvertConfiguration, DisplayState> {
    // Refreshes the banner config on every combined emission
    presenter.commonBannerConfig = AdCompanion.configuration.commonBannerConfig
    // ExpandAwareCollector and VisibilityDelayMapper read commonBannerConfig from the presenter,
    // so they see whatever this call last stored.
    return Pair(configuration, displayState)
  }
}
