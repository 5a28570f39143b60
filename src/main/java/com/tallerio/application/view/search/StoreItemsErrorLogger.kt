package com.tallerio.application.view.search

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvodex.ad.TD

internal object StoreItemsErrorLogger : TD<Throwable> {
  override fun accept(error: Throwable) {
    // Store filter build errors are only recorded; storeItems keeps its previous list.
    FirebaseCrashlytics.getInstance().recordException(error)
  }
}
