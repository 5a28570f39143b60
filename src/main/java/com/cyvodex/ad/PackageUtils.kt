/*
 * Asks PackageManager for a package's info and reports whether the lookup succeeded.
 */
package com.cyvodex.ad

import android.content.Context
import android.content.pm.PackageManager

object PackageUtils {
    /**
     * True when [packageName] is installed on the device.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException maps to false. Any other exception reaches the caller.
            false
        }
}
