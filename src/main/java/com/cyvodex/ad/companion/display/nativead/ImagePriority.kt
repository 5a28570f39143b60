/*
 * Enumerates the image filtering values that `NativeAdViewOptions` can select; the default is
 * `ALL`.
 */
package com.cyvodex.ad.companion.display.nativead

import androidx.annotation.Keep

@Keep
enum class ImagePriority {
    ALL,
    MEDIA,
    ICON
}
