package com.cyvodex.ad

/**
 * Launcher shortcuts start MainActivity with an action named "shortcut.<name>".
 */
object ShortcutActions {
    private const val PREFIX = "shortcut."

    fun isShortcut(action: String): Boolean = action.startsWith(PREFIX)
}
