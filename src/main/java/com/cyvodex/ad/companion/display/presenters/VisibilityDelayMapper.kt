/*
 * Picks a rotation delay in milliseconds from visibility and the presenter's banner config.
 */
package com.cyvodex.ad.companion.display.presenters

internal class VisibilityDelayMapper(
  private val presenter: FlexibleDisplayAdPresenter
) {
  fun computeRotationDelay(visible: Boolean): Long {
    // Visible with the banner config enabled gives 1000; any other case gives 0.
    return if (visible && presenter.commonBannerConfig.isEnabled) 1000L else 0L
  }
}
