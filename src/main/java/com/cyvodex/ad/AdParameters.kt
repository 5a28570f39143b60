package com.cyvodex.ad

import com.tallerio.application.modules.SettingsModuleBase

/**
 * Targeting parameters of a leaflet list's adverts: the list they are shown in.
 */
object AdParameters {
    private const val KEY_LIST_TYPE = "listType"

    @JvmStatic
    fun forListType(listType: SettingsModuleBase.ListType): HashMap<String, String> =
        hashMapOf(KEY_LIST_TYPE to listType.name.lowercase())
}
