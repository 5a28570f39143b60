/*
 * Suspend callback that forwards each view model action directly to the fragment's handleActions,
 * one by one.
 */
package com.tallerio.application.view.leaflet

private class LeafletPageFragmentRegisterObservers4(private val receiver: LeafletPageFragment) :
    suspend (LeafletPageViewModel.Action) -> Unit {

    override suspend operator fun invoke(action: LeafletPageViewModel.Action) {
        receiver.handleActions(action)
    }
}
