/*
 * Returns the host activity's view model store, so view models live as long as the activity rather
 * than the fragment.
 */
package com.tallerio.application.view.tallerio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelsStoreProducer(val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
