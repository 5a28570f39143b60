/*
 * Suspend callback that passes each area data value straight to the fragment's handleAreas, adding
 * nothing.
 */
package com.tallerio.application.view.leaflet

private class LeafletPageFragmentRegisterObservers2(private val receiver: LeafletPageFragment) :
    suspend (LeafletPageViewModel.AreasData) -> Unit {

    override suspend operator fun invoke(areasData: LeafletPageViewModel.AreasData) {
        receiver.handleAreas(areasData)
    }
}
