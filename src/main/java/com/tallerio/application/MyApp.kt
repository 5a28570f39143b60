/*
 * Hilt application entry point. On creation it runs the inherited service setup and records two
 * settings values as analytics experiment parameters. It starts AdCompanion ads only when settings
 * enable them, then configures the Tracker and initializes Places, each with a string resource.
 */
package com.tallerio.application

import com.google.android.libraries.places.api.Places
import com.kochava.base.Tracker
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.modules.SettingsModule
import com.cyvodex.ad.CyvodexAdApplication
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class MyApp : CyvodexAdApplication() {

    /**
     * Hilt fills this field during super.onCreate, so configureServices must run after that call.
     */
    @Inject
    lateinit var adCompanionManager: AdCompanionManager

    private fun configureTracker() {
        Tracker.configure(
            Tracker.Configuration(applicationContext)
                .setAppGuid(getString(R.string.B3))
        )
    }

    override fun configureServices() {
        super.configureServices()

        // set A/B test params
        val settingsModule = SettingsModule.getInstance()
        AppAnalytics.setExperimentA(settingsModule.getRateAppPopupCtaText())
        AppAnalytics.setExperimentB(settingsModule.getBottomCtaTemplate())

        // The ad mechanics, including their consent listener, are set up only when at least one
        // AdCompanion mode is enabled.
        if (settingsModule.isAnyAdCompanionEnabled()) adCompanionManager.initializeAds()
    }

    override fun onCreate() {
        super.onCreate()
        configureServices()
        configureTracker()
        Places.initialize(this, getString(R.string.e3))
    }
}
