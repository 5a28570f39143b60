/*
 * Lets launchers with Void? or Unit input start with options only, supplying null or Unit; JvmName
 * keeps both overloads distinct.
 */
package com.cyvodex.ad

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import kotlin.jvm.JvmName

@Suppress("unused")
fun ActivityResultLauncher<Void?>.launch(
    options: ActivityOptionsCompat? = null,
) {
    launch(null, options)
}

@Suppress("unused")
@JvmName("launchUnit")
fun ActivityResultLauncher<Unit>.launch(
    options: ActivityOptionsCompat? = null,
) {
    launch(Unit, options)
}
