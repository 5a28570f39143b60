package com.cyvodex.ad.companion.display.nativead

import androidx.annotation.Keep

import kotlin.jvm.JvmOverloads

/**
 * @param imagePriority Sets filtering for [ImagePriority], default:
 * [ImagePriority.ALL]
 */
@Keep
data class NativeAdViewOptions @JvmOverloads constructor(
        val imagePriority: ImagePriority = ImagePriority.ALL
)
