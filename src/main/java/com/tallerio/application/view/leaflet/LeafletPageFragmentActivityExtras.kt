/*
 * Supplies creation extras for a view model scoped to the host activity, preferring a caller-given
 * producer.
 */
package com.tallerio.application.view.leaflet

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class LeafletPageFragmentActivityExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    /**
     * The activity fallback runs only when no producer is given, and requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
