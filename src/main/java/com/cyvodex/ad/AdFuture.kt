package com.cyvodex.ad

/**
 * A fullscreen advert created on first use and kept until destroyed.
 */
abstract class AdFuture<T : Any> {
    private var ad: T? = null

    protected abstract fun createAd(): T

    /** Destroys the advert [getAd] holds. */
    protected abstract fun destroyAd()

    @Synchronized
    fun obtainAd(): T = ad ?: createAd().also { ad = it }

    @Synchronized
    protected fun getAd(): T = obtainAd()

    @Synchronized
    fun destroy() {
        if (ad != null) {
            destroyAd()
            ad = null
        }
    }
}
