/*
 * Groups the views that a native ad is bound into, together with its display options. The title,
 * the call-to-action and three containers are required. The description, rating and media
 * container may be null. The button and options have defaults, so `@JvmOverloads` gives Java
 * callers constructors that leave them out.
 */
package com.cyvodex.ad.companion.display.nativead

import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView

import androidx.annotation.Keep

import kotlin.jvm.JvmOverloads

/**
 * As a data class, its equality and hashing compare every view reference and the options.
 */
@Keep
data class NativeAdViewBundle @JvmOverloads constructor(
        val nativeViewContainer: ViewGroup,

        val titleView: TextView,
        val callToActionView: TextView,
        val providerViewContainer: ViewGroup,
        val iconContainer: ViewGroup,

        val descriptionView: TextView?,
        val ratingView: RatingBar?,
        val mediaViewContainer: ViewGroup?,
        val callToActionButton: Button? = null,
        val nativeAdViewOptions: NativeAdViewOptions = NativeAdViewOptions()
)
