/*
 * Supplies the same fragment on every call, to serve as an owner producer.
 */
package com.tallerio.application.view.stores

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) :
    () -> Fragment {
    override fun invoke() = fragment
}
