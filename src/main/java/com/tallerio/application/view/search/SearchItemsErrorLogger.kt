package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvodex.ad.TD

internal object SearchItemsErrorLogger : TD<Throwable> {
  override fun accept(error: Throwable) {
    // Result-building errors are only recorded; searchResults keeps its previous value.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
