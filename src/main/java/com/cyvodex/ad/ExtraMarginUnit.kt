package com.cyvodex.ad

/**
 * Unit of an extra margin around an advert: pixels, density-independent pixels, or percent of
 * the container's size.
 */
enum class ExtraMarginUnit {
    PX,
    DP,
    PERCENT
}
