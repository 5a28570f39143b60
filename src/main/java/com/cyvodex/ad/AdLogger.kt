package com.cyvodex.ad

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Logger of the ad library and the app: lines go to Timber's planted trees; non-fatal failures
 * are also recorded by Crashlytics.
 */
object AdLogger {
    const val errorTag = "ADC_ERROR"
    const val errorLevel = Log.ERROR

    /** The tree the app logs through; Timber forwards to every planted tree. */
    val debugTree: Timber.Tree
        get() = Timber.asTree()

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun i(throwable: Throwable?) = Timber.i(throwable)

    fun log(priority: Int, throwable: Throwable) = Timber.log(priority, throwable)

    fun logError(tag: String, throwable: Throwable) = Timber.tag(tag).e(throwable)

    /** An error with the state that led to it (the view pager's position checks). */
    fun logError(throwable: Throwable, message: String) = Timber.tag(errorTag).e(throwable, message)

    fun logNonFatal(throwable: Throwable) {
        Timber.tag(errorTag).e(throwable)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
