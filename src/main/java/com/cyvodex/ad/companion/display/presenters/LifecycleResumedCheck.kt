/*
 * Asks the presenter, on each call, whether its lifecycle owner is resumed.
 */
package com.cyvodex.ad.companion.display.presenters

internal class LifecycleResumedCheck(
  private val presenter: FlexibleDisplayAdPresenter
) : () -> Boolean {
  override fun invoke(): Boolean = presenter.isLifecycleOwnerResumed()
}
