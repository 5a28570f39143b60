/*
 * Starts the ad rotator when visibility turns true, and stops it with the lifecycle stop cause
 * when it turns false.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController.StopCause

internal class VisibilityChangeHandler(
  private val presenter: FlexibleDisplayAdPresenter
) {
  suspend fun onVisibilityChanged(visible: Boolean) {
    if (visible) {
      presenter.displayAdRotator.tryStartAd()
    } else {
      presenter.displayAdRotator.stop(StopCause.LIFECYCLE)
    }
  }
}
