package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

internal object PopularTallerioErrorLogger : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    // Popular leaflet load errors are only recorded; popularTallerio is left unchanged.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
