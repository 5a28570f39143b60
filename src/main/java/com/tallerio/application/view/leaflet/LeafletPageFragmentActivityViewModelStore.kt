/*
 * Gives the host activity's view model store, so view models resolved through it share the
 * activity's scope.
 */
package com.tallerio.application.view.leaflet

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class LeafletPageFragmentActivityViewModelStore(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
