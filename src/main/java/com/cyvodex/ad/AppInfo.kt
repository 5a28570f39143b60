package com.cyvodex.ad

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Contains apps info provider.
 */
class AppInfo @Inject constructor(@ApplicationContext context: Context) {

    private val appContext: Context = context
    /**
     * Looked up once at construction. When it is null, both getters return "UNKNOWN".
     */
    private val packageInfo: PackageInfo? = getPackageInfo(context)

    /**
     * returns applications package name.
     */
    val packageName: String
        get() {
            return packageInfo?.packageName ?: UNKNOWN_VALUE
        }

    /**
     * returns applications version name.
     */
    val versionName: String
        get() {
            return packageInfo?.versionName ?: UNKNOWN_VALUE
        }

    companion object {
        private const val UNKNOWN_VALUE = "UNKNOWN"

        /**
         * The package of the WebView implementation the app's web views use; unknown before
         * Android 8.0.
         */
        private fun getPackageInfo(context: Context): PackageInfo? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage() else null
    }
}
