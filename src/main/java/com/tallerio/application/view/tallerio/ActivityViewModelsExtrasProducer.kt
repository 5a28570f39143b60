/*
 * Supplies creation extras for activity-scoped view models, preferring the caller's producer over
 * the host activity's defaults.
 */
package com.tallerio.application.view.tallerio

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The activity is looked up at each call, so requireActivity throws if the fragment is not
     * attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
