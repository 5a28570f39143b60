package com.cyvodex.ad

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Glide options shared by the app's small images: cached on disk, placeholder while loading. */
object ImageLoadOptions {
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(com.tallerio.application.R.drawable.leaflet_item_imageview_placeholder_1)
}
