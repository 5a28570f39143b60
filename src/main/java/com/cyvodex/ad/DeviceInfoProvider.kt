/*
 * Reports the device model, OS release and default-locale language, reading each afresh on every
 * access.
 */
package com.cyvodex.ad

import android.os.Build
import java.util.Locale

object DeviceInfoProvider : DeviceDetails {

    override val model: String
        get() = Build.MODEL
    override val language: String
        get() = Locale.getDefault().language

    override val version: String
        get() = Build.VERSION.RELEASE

}
