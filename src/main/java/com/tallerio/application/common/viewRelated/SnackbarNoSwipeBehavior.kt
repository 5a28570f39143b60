package com.tallerio.application.common.viewRelated

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

/** Keeps a snackbar from being swiped away; it goes only by its action or timeout. */
class SnackbarNoSwipeBehavior : BaseTransientBottomBar.Behavior() {
    override fun canSwipeDismissView(child: View): Boolean = false
}
