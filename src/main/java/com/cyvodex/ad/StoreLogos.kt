package com.cyvodex.ad

import com.tallerio.application.R

/**
 * Logo images of the stores, served by the back end under the store id.
 */
object StoreLogos {
    @JvmStatic
    fun getLogoUrl(storeId: String?): String =
        LeafletApplication.requireResources().getString(R.string.api_base_url) + "logos/" + storeId + ".png"
}
