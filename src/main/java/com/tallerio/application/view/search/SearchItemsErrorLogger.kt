/*
 * Reports failures while building search results to Firebase Crashlytics. searchResults and
 * searchState keep their previous values.
 */
package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

internal object SearchItemsErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
