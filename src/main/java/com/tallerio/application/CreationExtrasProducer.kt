/*
 * Supplies CreationExtras for building a view model. It uses the caller's producer when there is
 * one and it returns non-null. Otherwise it uses the activity's default extras.
 */
package com.tallerio.application

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
