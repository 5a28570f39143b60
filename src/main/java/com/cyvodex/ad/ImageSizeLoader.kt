package com.cyvodex.ad

import android.content.Context
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.tallerio.application.R

object ImageSizeLoader {
    /**
     * Leaflet covers and store logos: RGB_565 halves the memory of each bitmap, with the
     * placeholder shown while loading and on failure.
     */
    @JvmStatic
    fun getRequestOptions(context: Context): RequestOptions =
        RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.c1)
            .error(R.drawable.c1)
}
