/*
 * Sends errors from loading popular stores to Firebase Crashlytics as non-fatal reports.
 * popularStores keeps its previous value.
 */
package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

internal object PopularStoresErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
