/*
 * Offers a factory for a list fragment whose behaviour comes entirely from
 * AllTallerioListFragmentBase.
 */
package com.tallerio.application.view.tallerio

class TallerioListFragment : AllTallerioListFragmentBase() {

    companion object {
        fun create(): TallerioListFragment {
            return TallerioListFragment()
        }
    }
}
