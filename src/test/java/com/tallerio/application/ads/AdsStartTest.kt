package com.tallerio.application.ads

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.companion.base.AdCompanion
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tallerio.application.AppHarness
import com.tallerio.application.MyApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/**
 * J29: with an ad feature switched on in Remote Config, MyApp's start-up starts the ad companion. Robolectric creates
 * MyApp before the test can set Remote Config, so the test repeats MyApp.configureServices (what onCreate runs).
 */
@RunWith(AndroidJUnit4::class)
class AdsStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun adFeatureInRemoteConfigStartsTheAdCompanion() {
        val app = ApplicationProvider.getApplicationContext<MyApp>()
        assertFalse(AdCompanion.isConfigurationSet())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("use_adCompanion" to true, "use_adCompanion_allLeafletList" to true))
        AppHarness.settle(1000)
        app.configureServices()
        AppHarness.settle()
        assertTrue(AdCompanion.isConfigurationSet())
    }
}
