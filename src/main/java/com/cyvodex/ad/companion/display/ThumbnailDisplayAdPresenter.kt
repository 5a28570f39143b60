/*
 * Loads and shows an Ogury thumbnail ad and keeps it in step with the other presenters through a
 * shared global display lock. setupThumbnail builds the ad from the configuration and starts the
 * first load. showThumbnail then either shows the loaded ad or records the activity and waits for
 * onAdLoaded. While the ad is pending or on screen, the presenter holds global lock value 256.
 * onAdClosed, onAdNotAvailable or onPause releases it. Other presenters' lock values reach
 * lockAdDisplay and unlockAdDisplay, which gate further loads through the presenter's own
 * displayLock.
 */
package com.cyvodex.ad.companion.display

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.lock.AdDisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.ogury.ed.OguryThumbnailAd
import com.ogury.ed.OguryThumbnailAdCallback
import io.presage.Presage
import io.presage.common.AdConfig
import unnamed.Logger

/**
 * Presenter that displays Ogury thumbnail ads
 */

@Keep
class ThumbnailDisplayAdPresenter(val context: Context) : LifecycleObserver, LockablePresenter {

    companion object {
        //Thumbnail size
        private const val MAX_HEIGHT = 180
        private const val MAX_WIDTH = 180
    }

    //current attached activity
    private var activity: Activity? = null
    //set after the ad has been closed
    private var adClose = false
    /**
     * True while showThumbnail is waiting for a load to finish. onAdLoaded then shows the ad and
     * clears the flag, and onPause cancels the wait.
     */
    private var forceLoad = false
    //position in percent of the screen size
    private var positionX = 0
    private var positionY = 0
    //Ogury ad
    private lateinit var thumbnailAd: OguryThumbnailAd
    //Display lock assign to specific presenter
    private val displayLock = AdDisplayLock(256)
    //Ad format display status
    private var enabled = true
    //ad companion providing configuration and global display lock
    var adCompanion: AdCompanion = AdCompanion


    /**
     * Registers with the global lock before any configuration check. The ad is only built when the
     * Ogury settings are present and thumbnails are enabled. Otherwise thumbnailAd stays
     * uninitialized, and every later load or show returns early through its isInitialized check.
     */
    private fun initThumbailAd() {
        registerToGlobalLock()
        val value = this.adCompanion.configuration.oguryInitSettings
        value?.let { ogInit ->
            if (this.adCompanion.configuration.isThumbnailEnabled) {
                enabled = this.adCompanion.configuration.isThumbnailEnabled
                positionX = ogInit.positionX
                positionY = ogInit.positionY
                val adConfig = AdConfig(ogInit.adUnitId)
                // The SDK is started with the asset key before the ad object is created from the
                // ad unit config.
                Presage.getInstance().start(ogInit.assetKey, context)
                thumbnailAd = OguryThumbnailAd(context, adConfig).apply {
                    this.setCallback(object : OguryThumbnailAdCallback {
                        override fun onAdAvailable() {
                            Logger.tag("ADC").log("onAdAvailable")
                        }

                        // Leaves global lock registration, releases value 256 and detaches from
                        // the activity. adClose tells the next showThumbnail call to register
                        // again and start a new load.
                        override fun onAdClosed() {
                            Logger.tag("ADC").log("onAdClosed")
                            unregisterFromGlobalLock()
                            adClose = true
                            adCompanion.unlockGlobalAdDisplay(256)
                            (this@ThumbnailDisplayAdPresenter.activity as? LifecycleOwner)?.lifecycle?.removeObserver(this@ThumbnailDisplayAdPresenter)
                            activity = null
                        }

                        override fun onAdDisplayed() {
                            Logger.tag("ADC").log("onAdDisplayed")
                            adCompanion.lockGlobalAdDisplay(256)
                        }

                        override fun onAdError(i: Int) {
                            Logger.tag("ADC").log("onAdError $i")
                        }

                        override fun onAdLoaded() {
                            Logger.tag("ADC").log("onAdLoaded")
                            // Shows the ad only if showThumbnail is waiting and onPause has not
                            // cleared the activity. Loads that nobody is waiting for just leave
                            // the ad ready for the next showThumbnail call.
                            if (forceLoad && activity != null) {
                                (activity as LifecycleOwner).lifecycle.addObserver(this@ThumbnailDisplayAdPresenter)
                                showAd(activity!!)
                                forceLoad = false
                            }
                        }

                        override fun onAdNotAvailable() {
                            Logger.tag("ADC").log("onAdNotAvailable")
                            // Releases the global lock that showThumbnail took before the load
                            // outcome was known.
                            adCompanion.unlockGlobalAdDisplay(256)
                        }

                        override fun onAdNotLoaded() {
                            // Retries the load at once, subject to the same lock and enabled
                            // checks in loadThumbnailAd.
                            loadThumbnailAd()
                            Logger.tag("ADC").log("onAdNotLoaded")
                        }
                    })
                }
            }
        }
    }

    /**
     * Requests a 180x180 ad only when this presenter's display lock is free, the format is enabled
     * and the ad object exists.
     */
    private fun loadThumbnailAd() {
        if (!displayLock.isLocked() && enabled) {
            if (::thumbnailAd.isInitialized)
                thumbnailAd.load(MAX_WIDTH, MAX_HEIGHT)
        }
    }

    private fun registerToGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this)
    }

    private fun showAd(activity: Activity) {
        val metrics = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        // Converts a percentage of screen pixels to dp and centres the thumbnail on it. For
        // example, with positionX 50, width 1080 px and density 3: 540 px becomes 180 dp, minus 90
        // gives x = 90. A position of 0 gives 0 with no centring.
        val x = if (positionX != 0) {
            (dpFromPx(
                context,
                (metrics.widthPixels * (positionX.toFloat() / 100F))
            ) - (MAX_WIDTH / 2)).toInt()
        } else 0

        val y = if (positionY != 0) {
            (dpFromPx(
                context,
                (metrics.heightPixels * (positionY.toFloat() / 100F))
            ) - (MAX_HEIGHT / 2)).toInt()
        } else 0

        thumbnailAd.show(activity, x, y)
    }

    private fun unregisterFromGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this)
    }

    /**
     * Converts pixels to dp by dividing by the context's display density.
     */
    private fun dpFromPx(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.density
    }

    //Global Lock/Unlock
    @Keep
    @Synchronized
    override fun lockAdDisplay(lock: Int): Boolean {
        // Value 256 is the one this presenter passes to the global lock itself, so it is ignored
        // here and returns false. This keeps the presenter from blocking its own loads.
        if (lock != 256) {
            val wasLocked = displayLock.lock(lock)
            // Starts a load only when the lock call succeeded and the display lock still reports
            // unlocked afterwards.
            if (!displayLock.isLocked() && wasLocked)
                loadThumbnailAd()
            return wasLocked
        }
        return false
    }

    @Keep
    @Synchronized
    override fun unlockAdDisplay(unlock: Int): Boolean {
        if (unlock != 256) {
            val wasUnlocked = displayLock.unlock(unlock)
            if (!displayLock.isLocked() && wasUnlocked)
                loadThumbnailAd()
            return wasUnlocked
        }
        return false
    }

    /**
     * The activity is dropped so a later onAdLoaded does not show on a paused screen. A pending
     * wait is cancelled and its global lock released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        (activity as LifecycleOwner).lifecycle.removeObserver(this)
        activity = null
        if (forceLoad) {
            forceLoad = false
            adCompanion.unlockGlobalAdDisplay(256)
        }
    }

    /**
     * Must run before showThumbnail. Without it thumbnailAd is never initialized and showThumbnail
     * does nothing.
     */
    fun setupThumbnail() {
        initThumbailAd()
        loadThumbnailAd()
    }

    fun showThumbnail(activity: Activity) {
        if (!displayLock.isLocked() && enabled && ::thumbnailAd.isInitialized) {
            // Taken before the load state is known. onAdClosed, onAdNotAvailable or onPause
            // releases it.
            adCompanion.lockGlobalAdDisplay(256)
            if (thumbnailAd.isLoaded()) {
                showAd(activity)
            } else {
                // After a close, the presenter has left the global lock, so it registers again and
                // loads a fresh ad. Otherwise it only records the activity and waits for
                // onAdLoaded.
                if (adClose) {
                    adClose = false
                    this.activity = activity
                    (activity as LifecycleOwner).lifecycle.addObserver(this)
                    forceLoad = true
                    registerToGlobalLock()
                    loadThumbnailAd()
                } else {
                    this.activity = activity
                    (activity as LifecycleOwner).lifecycle.addObserver(this)
                    forceLoad = true
                }
            }
        }
    }
}
