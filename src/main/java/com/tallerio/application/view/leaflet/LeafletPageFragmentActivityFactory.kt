/*
 * Returns the host activity's default view model factory, read at each call; requireActivity
 * throws if the fragment is detached.
 */
package com.tallerio.application.view.leaflet

import androidx.fragment.app.Fragment

class LeafletPageFragmentActivityFactory(private val fragment: Fragment) :
    Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
