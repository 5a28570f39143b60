/*
 * Wraps an activity as a no-argument function that returns its ViewModelStore, reading the
 * property on each call rather than capturing it at construction.
 */
package com.tallerio.application.view.shoppinglist.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Supplies the [ViewModelStore] of the given activity. */
class ViewModelStoreProducer(private val activity: ComponentActivity) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
