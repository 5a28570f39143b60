/*
 * Binds a unitary presenter to a LifecycleOwner: the constructor builds a DisplayAdController from
 * the container and loading callback and hands it to the superclass. The init block registers this
 * object as an observer, and the annotated overrides forward ON_CREATE, ON_RESUME, ON_PAUSE and
 * ON_DESTROY to create, start, stop and destroy. Whether the owner is resumed is read live from
 * its lifecycle, so no flag is kept here.
 */
package com.cyvodex.ad.companion.display.presenters

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.display.AdLoadingCallback
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.DisplayAdController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

/**
 * Unitary display ad presenter driven by the lifecycle events of the given lifecycle owner.
 */
@Keep
open class FallbackDisplayAdPresenter @JvmOverloads constructor(
    zoneName: String,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: LifecycleOwner,
    targetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    nativeAdFactory: NativeAdFactory? = null,
    adLoadingCallback: AdLoadingCallback
) : UnitaryDisplayAdPresenter(
    zoneName,
    displayAdContainer,
    targetParameters,
    presenterCallback,
    nativeAdFactory,
    null,
    DisplayAdController(displayAdContainer, adLoadingCallback)
), LifecycleObserver {

    init {
        // With the AndroidX LifecycleRegistry, adding an observer replays events up to the owner's
        // current state, so an already resumed owner triggers create and start here, during
        // construction.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public override fun create() {
        super.create()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public override fun destroy() {
        super.destroy()
    }

    override fun isLifecycleOwnerResumed(): Boolean {
        // This is true only in the RESUMED state; after ON_PAUSE the state drops to STARTED and it
        // returns false.
        return lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    @Keep
    override fun lockAdDisplay(lockToSet: Int): Boolean {
        // Delegates unchanged; the override only adds @Keep.
        return super.lockAdDisplay(lockToSet)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public override fun start() {
        super.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public override fun stop() {
        super.stop()
    }

    @Keep
    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        // Delegates unchanged; the override only adds @Keep.
        return super.unlockAdDisplay(lockToDisable)
    }
}
