/*
 * Glide decoder that gives an image file's dimensions without allocating its pixels.
 */
package com.cyvodex.ad

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.File

/**
 * Reads only the bounds of an image file, without decoding its pixels.
 */
class FileOptionsDecoder : ResourceDecoder<File, BitmapFactory.Options> {

    override fun handles(source: File, options: Options): Boolean = true

    /**
     * The requested width and height are ignored.
     */
    override fun decode(source: File, width: Int, height: Int, options: Options): Resource<BitmapFactory.Options> {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The returned bitmap is null in bounds-only mode; the size arrives in bounds.outWidth and
        // outHeight, both -1 if decoding fails.
        BitmapFactory.decodeFile(source.absolutePath, bounds)
        return SimpleResource(bounds)
    }
}
