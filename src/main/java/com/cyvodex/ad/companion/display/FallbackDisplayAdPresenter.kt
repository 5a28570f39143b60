/*
 * Ties the base presenter to an owner's resume and pause events. It hands
 * UnitaryDisplayAdPresenter an AdLoadingFallback built from the same container and the caller's
 * AdLoadingCallback. The init block calls a on the owner's lifecycle with this presenter. The lock
 * overrides only forward to the base while keeping their names under shrinking.
 */
package com.cyvodex.ad.companion.display

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import unnamed.AdLifecycleObserver
import unnamed.AdLifecycleOwner
import unnamed.AdLoadingCallback

/**
 * [FallbackDisplayAdPresenter] zajmuje się mechaniką implementacji wrappera reprezentującego
 * źródło reklam alternatywne.
 */
@Keep
open class FallbackDisplayAdPresenter @JvmOverloads internal constructor(
    zoneName: String,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: AdLifecycleOwner,
    presenterTargetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    nativeAdFactory: NativeAdFactory? = null,
    adLoadingCallback: AdLoadingCallback
) : UnitaryDisplayAdPresenter(
    zoneName,
    displayAdContainer,
    presenterTargetParameters,
    presenterCallback,
    nativeAdFactory,
    AdLoadingFallback(displayAdContainer, adLoadingCallback)
), AdLifecycleObserver {

    init {
        // This runs after the superclass constructors have finished, so the presenter is fully
        // built when handed to the lifecycle.
        lifecycleOwner.lifecycle.a(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() = super.create()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() = super.destroy()

    /**
     * RESUMED, matching start and stop, which are tied to resume and pause.
     */
    override fun isResumed() = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    @Keep
    override fun lockAdDisplay(reason: Int) = super.lockAdDisplay(reason)

    /**
     * It is bound to ON_RESUME, so returning to the foreground reruns the orientation check and
     * restarts the rotator.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun start() = super.start()

    /**
     * It is bound to ON_PAUSE, so the rotator stops as soon as the owner leaves RESUMED.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun stop() = super.stop()

    @Keep
    override fun unlockAdDisplay(reason: Int) = super.unlockAdDisplay(reason)
}
