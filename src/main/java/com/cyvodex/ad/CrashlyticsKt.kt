/*
 * Exposes the default FirebaseCrashlytics instance as an extension on Z30, together with a
 * deprecated builder-style configuration helper.
 */
package com.cyvodex.ad

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The default FirebaseCrashlytics instance.
 */
inline val Z30.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

@Deprecated(
    "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
    ReplaceWith("")
)
fun FirebaseCrashlytics.configureCrashlytics(init: CrashlyticsBuilder.() -> Unit) {
    // init configures this instance through a CrashlyticsBuilder that wraps it.
    init(CrashlyticsBuilder(this))
}
