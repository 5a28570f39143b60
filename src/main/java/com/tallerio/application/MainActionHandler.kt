/*
 * Wraps the main activity as an action callback, so each action passes through handleAction to the
 * activity's handleActions.
 */
package com.tallerio.application

internal class MainActionHandler(
    private val receiver: MainActivity,
) : (MainActivityAction) -> Unit {
    override fun invoke(action: MainActivityAction) {
        handleAction(action)
    }

    fun handleAction(action: MainActivityAction) {
        receiver.handleActions(action)
    }
}
