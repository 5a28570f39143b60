package com.cyvodex.ad

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Sends the user to the app's store page to rate it: the Play Store app, or its web page when
 * the app is missing.
 */
class AppRater private constructor() {

    fun rate(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(marketIntent("market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(marketIntent("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    private fun marketIntent(uri: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    companion object {
        @JvmField
        val instance = AppRater()
    }
}
