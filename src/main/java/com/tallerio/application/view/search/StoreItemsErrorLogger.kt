/*
 * Reports failures while rebuilding the store filter list to Firebase Crashlytics, leaving
 * storeItems unchanged.
 */
package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

internal object StoreItemsErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
