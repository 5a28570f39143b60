/*
 * Returns the same fragment on every call; a fragment is itself a ViewModelStoreOwner.
 */
package com.tallerio.application.view.leaflet

import androidx.fragment.app.Fragment

class LeafletPageFragmentViewModelOwnerFragment(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
