/*
 * No-argument action on the presenter's ad rotator: stop it with the stack-reset cause first, then
 * reset its ad stack.
 */
package com.cyvodex.ad.companion.display.presenters

import com.cyvodex.ad.AdDisplayController

internal class StackResetAction(
	private val presenter: FlexibleDisplayAdPresenter,
) : () -> Unit {

	override fun invoke() {
		resetRotator()
	}

	private fun resetRotator() {
		presenter.displayAdRotator.stop(AdDisplayController.StopCause.STACK_RESET)
		presenter.displayAdRotator.resetAdStack()
	}
}
