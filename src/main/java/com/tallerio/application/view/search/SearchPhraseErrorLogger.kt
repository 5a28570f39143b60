package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvodex.ad.TD

internal object SearchPhraseErrorLogger : TD<Throwable> {
  override fun accept(error: Throwable) {
    // Suggestion lookup errors are only recorded; no state or event is set here.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
