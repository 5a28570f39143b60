/*
 * Checks how AdDisplayController moves through a zone's ad stack on the main looper, whose clock
 * the test steps itself. A fake source records each started ad type, and the configuration sets a
 * 3 s fail delay and a 2 s timeout for the AppLovin banner. The test then reads the recorded order
 * to see fallback, timeout and restart.
 */
package com.cyvodex.ad

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.configuration.model.ZoneDetails
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The rotation through a zone's ad stack: fallback to the next entry, restart, timeout. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AdDisplayControllerTest {

    /**
     * Every type the controller starts, in order; the assertions read from it which stack entry
     * ran when.
     */
    private val started = ArrayList<AdType>()

    /**
     * Never loaded and fits any size, so only the results the test reports and the controller's
     * own timers move the rotation on.
     */
    private inner class StackAd(private val type: AdType) : AdContent {
        override fun adType() = type
        override fun start() { started += type }
        override fun stop() = Unit
        override fun isLoaded() = false
        override fun canDisplay(availableSize: Int) = true
    }

    @Test
    fun failedEntriesFallBackThenTheStackRestartsAfterTheFailDelay() {
        // getInt parses the same strings, so AdGlobalFailDelay reads 3 and al_banner
        // (APPLOVIN_BANNER) gets a 2 s timeout; fetchConfiguration never calls back.
        AdCompanion.setup(ApplicationProvider.getApplicationContext(), false, object : ConfigurationProvider {
            override fun getString(key: String) = mapOf("AdGlobalFailDelay" to "3", "AdGlobalTimeout" to "al_banner:2")[key]
            override fun getInt(key: String) = getString(key)?.toIntOrNull()
            override fun fetchConfiguration(successfullyFetched: () -> Unit) = Unit
        })
        // SMART_BANNER is tried first, and APPLOVIN_BANNER is its fallback.
        val zone = Zone("offers", ZoneDetails(arrayOf(AdType.SMART_BANNER, AdType.APPLOVIN_BANNER)))
        val controller = AdDisplayController(
            AdCompanion.configuration, DisplayLock(), { true },
            adProvider = object : AdSource {
                override fun createAd(type: AdType, adProviderCallback: AdProviderCallback): AdContent = StackAd(type)
            },
            getCurrentAdZone = { zone }
        )
        val looper = shadowOf(Looper.getMainLooper())

        controller.tryStartAd()
        looper.idle()
        // No ads for the first entry makes the controller start the next one, APPLOVIN_BANNER.
        controller.onAdProviderResult(AdResult.NO_ADS_AVAILABLE, AdType.SMART_BANNER)
        looper.idle()
        assertEquals(listOf(AdType.SMART_BANNER, AdType.APPLOVIN_BANNER), started)

        // The last entry times out (2 s); after the fail delay (3 s) the stack starts over.
        looper.idleFor(2, TimeUnit.SECONDS)
        // 4 s in all: the timeout came at 2 s, but the 3 s fail delay counted from it has 1 s
        // left, so nothing new has started yet.
        looper.idleFor(2, TimeUnit.SECONDS)
        assertEquals(2, started.size)
        // At 5 s the delay is over, and the stack starts again from its first entry.
        looper.idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf(AdType.SMART_BANNER, AdType.APPLOVIN_BANNER, AdType.SMART_BANNER), started)
    }
}
