package com.cyvodex.ad

import android.content.Context
import android.content.pm.PackageInfo

/**
 * Contains apps info provider.
 */
class AppInfo @Inject constructor(@ContextArg context: Context) {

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
    }
}
