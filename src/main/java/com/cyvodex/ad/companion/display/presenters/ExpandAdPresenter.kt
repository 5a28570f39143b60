package com.cyvodex.ad.companion.display.presenters

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.AdvertControllerFactory
import com.cyvodex.ad.ExpandAdvertControllerFactory
import androidx.lifecycle.LifecycleOwner
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandControllerProxy
import com.cyvodex.ad.companion.display.expand.ExpandParent
import com.cyvodex.ad.companion.display.expand.ExpandSizeCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

/**
 * Display ad presenter with an expand controller bound to the ad container.
 *
 * @param zoneName zone name
 * @param displayAdContainer container the advert is shown in
 * @param lifecycleOwner lifecycle owner to which this presenter is bound
 * @param targetParameters optional targeting data
 * @param presenterCallback optional hooks for ad presenter internal state
 */
@Keep
class ExpandAdPresenter @JvmOverloads constructor(
    zoneName : String,
    displayAdContainer: DisplayAdContainer,
    lifecycleOwner: LifecycleOwner,
    targetParameters: HashMap<String, String>? = null,
    presenterCallback: BaseDisplayAdPresenter.PresenterCallback? = null,
    nativeAdFactory: NativeAdFactory? = null
) : DisplayAdPresenter(zoneName, displayAdContainer, lifecycleOwner,
    targetParameters, presenterCallback, nativeAdFactory) {

    /**
     * Field and getter are both kept, so shrinking tools neither strip nor rename them and
     * reflective access keeps working.
     */
    @field:Keep
    @get:Keep
    val expandController: ExpandControllerProxy? =
        ExpandControllerProxy(displayAdContainer)

    /**
     * The factory gets the same expand controller, so the controllers it builds drive this
     * container's expansion.
     */
    override fun createAdvertControllerFactory(zone: Zone): AdvertControllerFactory {
        return ExpandAdvertControllerFactory(zone, adCompanion.configuration, this,
            masterSlaveController, targetParameters, nativeAdFactory, expandController)
    }

    fun setupExpand (expandParent : ExpandParent, recyclerView : RecyclerView, callback: ExpandSizeCallback?) {
        // Does nothing when expandController is null.
        expandController?.setupExpand(expandParent, recyclerView, callback)
        // Setup can come after start() has already run. In that case start() is not called again,
        // so the expand controller is started here instead.
        if (isResumed()) {
            expandController?.start()
        }
    }

    /**
     * The expand controller starts and stops together with this presenter.
     */
    override fun start() {
        super.start()
        expandController?.start()
    }

    override fun stop() {
        super.stop()
        expandController?.stop()
    }
}
