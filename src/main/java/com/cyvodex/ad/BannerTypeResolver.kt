package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.BannerType

/**
 * How a shown advert may be sized: banners follow the container; rectangles and native adverts
 * keep their size; nothing is known before the view has a height.
 */
object BannerTypeResolver {
    fun resolve(format: AdFormat, height: Int?): BannerType = when {
        height == null || height <= 0 -> BannerType.UNKNOWN
        format == AdFormat.BANNER || format == AdFormat.TEST_BANNER -> BannerType.STANDARD
        else -> BannerType.NON_RESIZABLE
    }
}
