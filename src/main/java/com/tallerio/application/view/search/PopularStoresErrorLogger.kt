package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvodex.ad.TD

internal object PopularStoresErrorLogger : TD<Throwable> {
  override fun accept(error: Throwable) {
    // Popular store load errors are only recorded; popularStores is left unchanged.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
