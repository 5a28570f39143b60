package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

/**
 * How a shown banner may be sized: STANDARD follows the container, NON_RESIZABLE keeps the size
 * the provider gave.
 */
@Keep
enum class BannerType {
    UNKNOWN,
    STANDARD,
    NON_RESIZABLE
}
