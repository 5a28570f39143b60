/*
 * Turns an optional controller action into exactly one presenter call: a configuration change
 * stops the current ad and applies the new configuration, a stack reset restarts, and an
 * expand-controller attachment goes to the prefetched ad.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction.AttachExpandControllerToPrefetchedAd
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction.StackReset
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction.StopCurrentAndChangeConfiguration

internal class ActionHandler(
  private val presenter: FlexibleDisplayAdPresenter
) {
  /**
   * A null action, or any subtype not matched below, falls through every branch and does nothing.
   */
  suspend fun invoke(action: AdvertControllerAction?) {
    val currentAction = action
    if (currentAction is StopCurrentAndChangeConfiguration) {
      presenter.stopCurrentAndChangeConfiguration(currentAction.configuration)
    } else if (currentAction is StackReset) {
      presenter.stackResetAndRestart()
    } else if (currentAction is AttachExpandControllerToPrefetchedAd) {
      presenter.attachExpandControllerToPrefetchedAd(currentAction.expandController)
    }
  }
}
