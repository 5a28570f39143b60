package com.cyvodex.ad.companion.display

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import unnamed.AdLifecycleObserver
import unnamed.AdLifecycleOwner

/**
 * [DisplayAdPresenter] zajmuje się mechaniką ropatrzenia wyświetlanego rotatora w zależności od
 * cyklu życia [DisplayAdPresenterLifecycle] ascentManagerów czy też zarządzaniem blokadami wyświetlania.
 *
 * @see BaseDisplayAdPresenter
 */
open class DisplayAdPresenter @JvmOverloads internal constructor(
    zoneName: String,
    displayAdContainer: DisplayAdContainer,
    private val lifecycleOwner: AdLifecycleOwner,
    presenterTargetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    nativeAdFactory: NativeAdFactory? = null
) : UnitaryDisplayAdPresenter(
    zoneName,
    displayAdContainer,
    presenterTargetParameters,
    presenterCallback,
    nativeAdFactory
), AdLifecycleObserver {

    /**
     * Runs in the constructor, so the owner's lifecycle must already be available.
     */
    init {
        lifecycleOwner.lifecycle.a(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun create() = super.create()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun destroy() = super.destroy()

    /**
     * RESUMED, not STARTED: after ON_PAUSE the state drops to STARTED, so an unlockAdDisplay call
     * while paused does not pass this check and the rotator stays stopped.
     */
    override fun isResumed() = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    @Keep
    override fun lockAdDisplay(reason: Int) = super.lockAdDisplay(reason)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun start() = super.start()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun stop() = super.stop()

    @Keep
    override fun unlockAdDisplay(reason: Int) = super.unlockAdDisplay(reason)
}
