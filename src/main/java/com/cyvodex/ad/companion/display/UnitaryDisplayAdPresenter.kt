package com.cyvodex.ad.companion.display

import androidx.annotation.Keep

import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

import java.util.HashMap

import unnamed.DefaultUnitaryLoadingComponent
import unnamed.DisplayAdRotator
import unnamed.LoadingComponent
import unnamed.UnitaryLoadingComponent

/**
 * This presenter is able to handle ads that are represented as single object view. To handle ad presenting
 * and loading it uses custom implementation of [UnitaryLoadingComponent] provided in `unitaryLoadingComponent` argument.
 *
 * @param zoneName keyword that will be used for zone identification in the modules AdLibrary
 * @param displayAdContainer container for ad displaying
 * @param targetParameters advanced parameters for targeted advertising
 * @param callback callback that will be notified about presenter status
 * @param adFactory factory for internal ad creation
 * @param unitaryLoadingComponent library component used for ad loading. By default [DefaultUnitaryLoadingComponent]
 * is created
 */
@Keep
abstract class UnitaryDisplayAdPresenter(
    zoneName: String,
    displayAdContainer: DisplayAdContainer,
    targetParameters: HashMap<String, String>?,
    callback: BaseDisplayAdPresenter.PresenterCallback?,
    adFactory: NativeAdFactory?,
    adStateListener: DisplayAdRotator.AdStateListener? = null,
    unitaryLoadingComponent: LoadingComponent? = DefaultUnitaryLoadingComponent(displayAdContainer)
) : BaseDisplayAdPresenter(
    zoneName,
    null,
    displayAdContainer,
    targetParameters,
    callback,
    adStateListener = adStateListener,
    loadingComponent = unitaryLoadingComponent,
    adFactory = adFactory
) {

    /**
     * The same UnitaryLoadingComponent object is passed as both the adStateListener and the
     * loadingComponent. One instance therefore both loads ads and receives rotator state changes.
     * This also replaces the default DefaultUnitaryLoadingComponent, so none is built from
     * displayAdContainer.
     */
    constructor(
        zoneName: String,
        displayAdContainer: DisplayAdContainer,
        targetParameters: HashMap<String, String>?,
        callback: BaseDisplayAdPresenter.PresenterCallback?,
        adFactory: NativeAdFactory?,
        unitaryLoadingComponent: UnitaryLoadingComponent
    ) : this(zoneName, displayAdContainer, targetParameters, callback, adFactory, unitaryLoadingComponent, unitaryLoadingComponent)
}
