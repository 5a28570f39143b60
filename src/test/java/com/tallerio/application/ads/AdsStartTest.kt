package com.tallerio.application.ads

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.companion.base.AdCompanion
import com.tallerio.application.AppHarness
import com.tallerio.application.MyApp
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** J29: with an ad feature switched on in Remote Config (the app's defaults, res/xml/g.xml), MyApp's start starts the ad companion. */
@RunWith(AndroidJUnit4::class)
class AdsStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppHarness.startServer()
    }

    @Test
    fun adFeatureInRemoteConfigStartsTheAdCompanion() {
        ApplicationProvider.getApplicationContext<MyApp>()
        AppHarness.settle()
        assertTrue(AdCompanion.isConfigurationSet())
    }
}
