package com.cyvodex.ad

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Follows a page image load: the spinner goes away when it ends, and a failed load clears the
 * page and offers a retry.
 */
class RetryImageTarget(
    private val imageView: ImageView,
    private val progress: View,
    private val onFailed: () -> Unit
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        progress.visibility = View.GONE
        imageView.setImageDrawable(null)
        onFailed()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        progress.visibility = View.GONE
        return false
    }
}
