package com.cyvodex.ad

import android.app.Application
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * Errors that reach no subscriber any more (the stream was disposed first) are logged instead of
 * ending the process.
 */
class AppStateInitializer : AppInitializer {
    override fun initialize(application: Application) {
        RxJavaPlugins.setErrorHandler { error -> Timber.e(error) }
    }
}
