/*
 * Glide transcoder that turns decoded BitmapFactory.Options into a Size of outWidth by outHeight,
 * so a request can yield an image's dimensions.
 */
package com.cyvodex.ad

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.tallerio.application.common.Size

/**
 * The decoded bounds of an image as its Size.
 */
class OptionsSizeTranscoder : ResourceTranscoder<BitmapFactory.Options, Size> {
    override fun transcode(toTranscode: Resource<BitmapFactory.Options>, options: Options): Resource<Size> {
        // BitmapFactory leaves outWidth and outHeight at -1 when it could not read the bounds, and
        // that value passes through unchanged.
        val bounds = toTranscode.get()
        return SimpleResource(Size(bounds.outWidth, bounds.outHeight))
    }
}
