/*
 * Reads the theme's light status bar and light navigation bar flags and applies them to a decor
 * view's window insets controller. setLightSystemBars only forwards to applySystemBarsAppearance
 * with a fresh TypedValue.
 */
package com.cyvodex.ad

import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.S)
object SystemBarStyler {

    object Api30Impl {

        @JvmStatic
        fun setLightSystemBars(theme: Resources.Theme, decor: View) {
            applySystemBarsAppearance(theme, decor)
        }

        @JvmStatic
        fun applySystemBarsAppearance(
            theme: Resources.Theme,
            decor: View,
            tv: TypedValue = TypedValue()
        ) {
            // Starts from no flags, and each attribute that resolves with nonzero data adds its
            // light flag to the mask.
            var appearance = 0
            if (theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true) && tv.data != 0) {
                appearance = appearance or APPEARANCE_LIGHT_STATUS_BARS
            }
            if (theme.resolveAttribute(android.R.attr.windowLightNavigationBar, tv, true) && tv.data != 0) {
                appearance = appearance or APPEARANCE_LIGHT_NAVIGATION_BARS
            }
            // The mask names both flags, so a flag absent from appearance is cleared. For example,
            // if only the light status bar resolves, light navigation is switched off. A null
            // controller throws here.
            decor.windowInsetsController!!.setSystemBarsAppearance(
                appearance,
                APPEARANCE_LIGHT_STATUS_BARS or APPEARANCE_LIGHT_NAVIGATION_BARS,
            )
        }
    }
}
