/*
 * Supplies the fragment's host activity default ViewModel factory through a function object,
 * wherever a factory producer lambda is expected.
 */
package com.tallerio.application.view.loyaltycard.singleCard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SingleCardActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
