package com.cyvodex.ad

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tallerio.application.R
import com.tallerio.application.common.Size

object ImageSizeLoader {
    /**
     * Largest side, in pixels, of the images shown across the screen: the screen's width.
     */
    @JvmStatic
    fun create(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Side, in pixels, of small images such as avatars: a quarter of the screen's width.
     */
    @JvmStatic
    fun getSmallImageSize(): Int = create() / 4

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

    /**
     * The pixel size of the image at uri, read from its bounds only (BaseGlideModule registers the
     * File to Size decoding; the image comes from Glide's disk cache as a file). onFinished runs
     * after the size is known and after a failure.
     */
    @JvmStatic
    fun loadSize(fragment: Fragment, uri: Uri, onSize: SizeListener, onFinished: Runnable) {
        load(Glide.with(fragment), uri, { size -> onSize.onSize(size); onFinished.run() }, { onFinished.run() })
    }

    /**
     * As loadSize; a failure hands over the error drawable, if any.
     */
    @JvmStatic
    fun resolveSize(context: Context, uri: Uri, onSize: SizeListener, onFailed: FailureListener) {
        load(Glide.with(context), uri, onSize, onFailed)
    }

    fun interface SizeListener {
        fun onSize(size: Size)
    }

    fun interface FailureListener {
        fun onFailed(errorDrawable: Drawable?)
    }

    private fun load(requests: RequestManager, uri: Uri, onSize: SizeListener, onFailed: FailureListener) {
        requests.`as`(Size::class.java)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .load(uri)
            .into(object : CustomTarget<Size>() {
                override fun onResourceReady(resource: Size, transition: Transition<in Size>?) = onSize.onSize(resource)

                override fun onLoadFailed(errorDrawable: Drawable?) = onFailed.onFailed(errorDrawable)

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }
}
