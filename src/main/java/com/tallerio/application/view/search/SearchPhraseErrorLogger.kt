/*
 * Reports failed phrase searches to Firebase Crashlytics. The suggestions stay as they were, and
 * no error state is set.
 */
package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

internal object SearchPhraseErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
