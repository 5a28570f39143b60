/*
 * Reports failures to save a search word to Firebase Crashlytics. Nothing else reacts to the
 * failure.
 */
package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

internal object SaveSearchWordErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
