/*
 * Abstract base for presenters that target one zone by name; the name is wrapped in a ZoneRequest
 * before everything is passed to BaseDisplayAdPresenter. The first constructor defaults the
 * container manager to a new DefaultAdContainerManager over the same container. The second takes
 * one AdEventListener and routes it through the first. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.cyvodex.ad.companion.display.presenters

import androidx.annotation.Keep
import com.cyvodex.ad.AdDisplayController.AdDisplayCallback
import com.cyvodex.ad.AdEventListener
import com.cyvodex.ad.DefaultAdContainerManager
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

@Keep
abstract class UnitaryDisplayAdPresenter : BaseDisplayAdPresenter {

    constructor(
        zoneName: String,
        displayAdContainer: DisplayAdContainer,
        targetParameters: HashMap<String, String>?,
        presenterCallback: PresenterCallback?,
        nativeAdFactory: NativeAdFactory?,
        expandController: ExpandController? = null,
        adRotatorCallback: AdDisplayCallback? = null,
        adContainerManager: AdContainerManager? = DefaultAdContainerManager(displayAdContainer)
    ) : super(
        ZoneRequest(zoneName),
        displayAdContainer,
        targetParameters,
        presenterCallback,
        expandController,
        adRotatorCallback,
        adContainerManager = adContainerManager,
        nativeAdFactory = nativeAdFactory
    )

    /**
     * The same listener object fills both the adRotatorCallback and adContainerManager parameters,
     * so an AdEventListener must satisfy both types and receives both roles.
     */
    constructor(
        zoneName: String,
        displayAdContainer: DisplayAdContainer,
        targetParameters: HashMap<String, String>?,
        presenterCallback: PresenterCallback?,
        nativeAdFactory: NativeAdFactory?,
        expandController: ExpandController?,
        unitaryLoadingComponent: AdEventListener
    ) : this(
        zoneName,
        displayAdContainer,
        targetParameters,
        presenterCallback,
        nativeAdFactory,
        expandController,
        unitaryLoadingComponent,
        unitaryLoadingComponent
    )
}
