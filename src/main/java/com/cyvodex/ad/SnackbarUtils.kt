package com.cyvodex.ad

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Builds the app's long snackbars; callers add an action and show them. */
object SnackbarUtils {
    @JvmStatic
    fun show(view: View, text: String): Snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)

    @JvmStatic
    fun show(view: View, @StringRes text: Int): Snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
}
