/*
 * Wraps one fragment as a producer that returns that same fragment on every call.
 */
package com.tallerio.application.view.tallerio

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
