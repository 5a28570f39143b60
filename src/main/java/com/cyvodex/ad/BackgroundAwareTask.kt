package com.cyvodex.ad

import android.app.Application

/**
 * Work told by [BackgroundTracker] when the app goes to the background and comes back.
 */
interface BackgroundAwareTask {
    fun onForeground(application: Application?)

    fun onBackground(application: Application?)
}
