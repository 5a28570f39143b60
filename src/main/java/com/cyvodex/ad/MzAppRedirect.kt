package com.cyvodex.ad

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.models.Leaflet

/**
 * Opens the leaflet in the Moje Zakupy app through its app link.
 */
object MzAppRedirect {
    @JvmStatic
    fun openLeaflet(activity: Activity, leaflet: Leaflet, source: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(leaflet.mzAppLeafletLink))
        // The link is reported as installed when some app on the device handles it.
        val installed = intent.resolveActivity(activity.packageManager) != null
        AppAnalytics.trackMzRedirect(leaflet, source, installed)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppAnalytics.trackInstallMzClicked(leaflet, source)
        }
    }
}
