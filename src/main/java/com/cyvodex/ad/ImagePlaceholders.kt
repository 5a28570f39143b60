package com.cyvodex.ad

import android.content.Context
import com.bumptech.glide.request.RequestOptions
import com.tallerio.application.R

object ImagePlaceholders {
    /**
     * Store logos show the placeholder while loading and when the image cannot be loaded.
     */
    @JvmStatic
    fun get(context: Context): RequestOptions =
        RequestOptions().placeholder(R.drawable.c1).error(R.drawable.c1)
}
