package com.cyvodex.ad

import com.bumptech.glide.request.RequestOptions

/** Glide options of the store logo on the closest-stores screen: the shared store-logo options. */
object ImageOptions {
    @JvmStatic
    fun loadOptions(): RequestOptions = LogoLoadOptions.defaultOptions()
}
