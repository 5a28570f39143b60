/*
 * Maps each incoming configuration to at most one controller action by asking the presenter three
 * questions in priority order, and emits the result downstream.
 */
package com.cyvodex.ad.companion.display.presenters

import kotlinx.coroutines.flow.FlowCollector
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction.AttachExpandControllerToPrefetchedAd
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction.StackReset
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction.StopCurrentAndChangeConfiguration
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

class ReconfigurationActionCollector(
  private val downstream: FlowCollector<AdvertControllerAction?>,
  private val presenter: FlexibleDisplayAdPresenter
) : FlowCollector<DisplayAdvertConfiguration> {
  override suspend fun emit(value: DisplayAdvertConfiguration) {
    val configuration = value
    // Order matters: a configuration that qualifies for reconfiguration never reaches the
    // stack-reset or attach checks, and a stack reset outranks attaching the expand controller.
    val action = if (presenter.shouldReconfiguration(configuration)) {
      StopCurrentAndChangeConfiguration(configuration)
    } else if (presenter.shouldResetStack(configuration)) {
      StackReset
    } else if (presenter.shouldAttachExpandControllerToPrefetchedAd(configuration)) {
      AttachExpandControllerToPrefetchedAd(configuration.expandController)
    } else {
      // Null is still emitted rather than skipped, so downstream gets one value for each
      // configuration, and ActionHandler treats null as doing nothing.
      null
    }
    downstream.emit(action)
  }
}
