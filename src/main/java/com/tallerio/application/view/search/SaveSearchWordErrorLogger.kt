package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvodex.ad.TD

internal object SaveSearchWordErrorLogger : TD<Throwable> {
  override fun accept(error: Throwable) {
    // History save errors are only recorded; the search itself still runs.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
