/*
 * Turns a flow of configurations into a flow of nullable controller actions by collecting upstream
 * through ReconfigurationActionCollector, one action or null per configuration.
 */
package com.cyvodex.ad.companion.display.presenters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.AdvertControllerAction
import com.cyvodex.ad.companion.display.presenters.FlexibleDisplayAdPresenter.DisplayAdvertConfiguration

class ReconfigurationActionFlow(
  private val upstream: Flow<DisplayAdvertConfiguration>,
  private val presenter: FlexibleDisplayAdPresenter
) : Flow<AdvertControllerAction?> {
  override suspend fun collect(collector: FlowCollector<AdvertControllerAction?>) {
    // The collector asks the presenter at each emission, so decisions reflect its state at that
    // moment.
    upstream.collect(ReconfigurationActionCollector(collector, presenter))
  }
}
