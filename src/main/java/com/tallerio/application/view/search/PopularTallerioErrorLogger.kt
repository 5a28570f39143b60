package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvodex.ad.TD

internal object PopularTallerioErrorLogger : TD<Throwable> {
  override fun accept(error: Throwable) {
    // Popular leaflet load errors are only recorded; popularTallerio is left unchanged.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
