/*
 * Supplies view-model creation extras tied to the fragment's host activity.
 */
package com.tallerio.application.view.stores

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    /**
     * A non-null producer always wins. Otherwise requireActivity throws if the fragment has no
     * activity.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
