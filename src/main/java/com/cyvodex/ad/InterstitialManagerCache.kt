package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdType

/**
 * One fullscreen advert holder per ad type, shared by the interstitial presenter's controllers.
 */
class InterstitialManagerCache {
    private val cache = HashMap<AdType, AdFuture<*>>()

    @Synchronized
    fun getOrCreate(adType: AdType, create: () -> AdFuture<*>): AdFuture<*> = cache.getOrPut(adType, create)

    @Synchronized
    fun invalidate(adType: AdType) {
        cache.remove(adType)?.destroy()
    }

    @Synchronized
    fun clear() {
        cache.values.forEach { it.destroy() }
        cache.clear()
    }
}
