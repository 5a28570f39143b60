/*
 * Wraps a fragment as a function that returns that same fragment each call.
 */
package com.tallerio.application.view.search

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
