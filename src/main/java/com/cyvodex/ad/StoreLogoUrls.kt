package com.cyvodex.ad

import com.tallerio.application.R

/** Address of a store's logo served by the back end (base URL: the api_base_url setting). */
object StoreLogoUrls {
    @JvmStatic
    fun storeLogoUrl(storeId: String): String =
        "${LeafletApplication.appResources.getString(R.string.api_base_url)}stores/$storeId/logo.png"
}
