/*
 * Models one menu row: text entries carry string resource ids, optionally an icon, plus an action
 * run with the host activity, while DividerItem carries nothing.
 */
package com.tallerio.application.view.menu

import androidx.fragment.app.FragmentActivity

sealed class MenuItem2 {

    data class TextWithIcon(
        val iconRes: Int,
        val textRes: Int,
        val menuNavAction: (FragmentActivity) -> Unit
    ) : MenuItem2()

    data class Text(
        val textRes: Int,
        val menuNavAction: (FragmentActivity) -> Unit
    ) : MenuItem2()

    object DividerItem : MenuItem2()
}
