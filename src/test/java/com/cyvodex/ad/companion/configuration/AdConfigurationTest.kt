/*
 * Tests how AdCompanion's configuration reads raw values that the test puts in a map read by the
 * provider given to setup. Values changed after setup are seen on the next read, as the first test
 * shows. The tests cover keyed strings such as "type:number;type:number", zone JSON with order,
 * refreshRate and extras, big-screen variants, and feed parents with children. screenMode is reset
 * after each test.
 */
package com.cyvodex.ad.companion.configuration

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.ScreenMode
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.base.ItemAddedZone
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.utils.ZoneDetailsNotFoundException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** AdCompanion's configuration as the ad placement reads it, from Remote Config style values. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AdConfigurationTest {
    /**
     * Raw values by key; a zone's value lives under AdZone followed by its name, and its
     * big-screen variant adds _big.
     */
    private val values = HashMap<String, String>()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var configuration: IAdConfiguration

    @Before
    fun setUp() {
        AdCompanion.setup(app, false, object : ConfigurationProvider {
            override fun getString(key: String) = values[key]
            override fun getInt(key: String) = values[key]?.toIntOrNull()
            // Reports success straight away, without fetching anything.
            override fun fetchConfiguration(successfullyFetched: () -> Unit) = successfullyFetched()
        })
        configuration = AdCompanion.configuration
    }

    @After
    fun tearDown() {
        // screenMode stays set on AdCompanion after a test, so the big-screen case would otherwise
        // leak into the other tests.
        AdCompanion.screenMode = ScreenMode.NO_FORCED
    }

    @Test
    fun globalSettingsParseKeyedValuesWithDefaults() {
        // With "2" the companion reads as disabled and with "1" as enabled; the flag is read again
        // on each access.
        values["AdGlobalEnabled"] = "2"
        values["AdGlobalRefreshRate"] = "smart_banner:20;al_banner:x"
        values["AdGlobalTimeout"] = "admob_native:4"
        assertFalse(configuration.isAdCompanionEnabled)
        values["AdGlobalEnabled"] = "1"
        assertTrue(configuration.isAdCompanionEnabled)

        val refresh = configuration.adGlobalRefreshRate
        // SMART_BANNER gets its 20; "al_banner:x" has no number, so APPLOVIN_BANNER gets 0, while
        // ADMOB_BANNER, which isn't listed, gets the default of 30.
        assertEquals(20, refresh.getRefreshRateForAdOrDefault(AdType.SMART_BANNER))
        assertEquals(0, refresh.getRefreshRateForAdOrDefault(AdType.APPLOVIN_BANNER))
        assertEquals(30, refresh.getRefreshRateForAdOrDefault(AdType.ADMOB_BANNER))
        // ADMOB_NATIVE takes 4 from "admob_native:4"; SMART_BANNER isn't listed and falls back to
        // 10.
        assertEquals(4, configuration.adGlobalTimeout.getTimeoutForAd(AdType.ADMOB_NATIVE))
        assertEquals(10, configuration.adGlobalTimeout.getTimeoutForAd(AdType.SMART_BANNER))
    }

    @Test
    fun zoneStackComesFromItsOrderAndBigScreensUseTheBigVariant() {
        // The unknown name "bogus" stays in the stack as AdType.UNKNOWN, al_banner's refresh rate
        // is 45, and zoneEnabled "no" turns the zone off.
        values["AdZoneoffers"] =
            """{"order":"smart_banner;al_banner;bogus","refreshRate":{"al_banner":45},"extras":{"zoneEnabled":"no"}}"""
        values["AdZoneoffers_big"] = """{"order":"admob_rectangle"}"""

        val zone = configuration.getZone("offers")
        assertEquals(listOf(AdType.SMART_BANNER, AdType.APPLOVIN_BANNER, AdType.UNKNOWN), zone.zoneDetails.adStack.toList())
        assertEquals(45, zone.getRefreshRate(AdType.APPLOVIN_BANNER))
        assertFalse(zone.isEnabled())
        assertFalse(zone.bigZone)

        // With a forced big screen, getZone reads AdZoneoffers_big, so the stack starts with
        // ADMOB_RECTANGLE and bigZone is true.
        AdCompanion.screenMode = ScreenMode.FORCED_BIG_SCREEN
        val big = configuration.getZone("offers")
        assertTrue(big.bigZone)
        assertEquals(AdType.ADMOB_RECTANGLE, big.getAdStackEntry(0))
        // The big variant still matches the plain name "offers", but not "offers_interstitial".
        assertTrue(ItemAddedZone(big).isZoneMatch(app, "offers"))
        assertFalse(ItemAddedZone(big).isZoneMatch(app, "offers_interstitial"))

        // A zone with no value gives null extras, while getZone throws
        // ZoneDetailsNotFoundException for it.
        assertNull(AdCompanion.getZoneExtras("missing"))
        assertThrows(ZoneDetailsNotFoundException::class.java) { configuration.getZone("missing") }
    }

    @Test
    fun feedZoneChildrenAreTakenInTurn() {
        values["AdZonefeed"] =
            """{"count":3,"start":2,"offset":5,"children":[{"order":"smart_native"},{"order":"al_native"}]}"""
        values["AdZonebroken"] = """{"start":1}"""

        val feed = configuration.getParentZone("feed").details!!
        // count 3, start 2 and offset 5 come from the JSON; prefetch isn't given and reads 0.
        assertEquals(listOf(3, 2, 5, 0), listOf(feed.count, feed.start, feed.offset, feed.prefetch))
        // Index 2 gets the first child (variant 0 in its name) and index 3 the second, so the two
        // children take turns.
        val third = configuration.getChildZone("feed", 2)
        assertEquals(AdType.SMART_NATIVE, third.getAdStackEntry(0))
        assertEquals("feed (child: feed, variant: 0)", third.toString())
        assertEquals(AdType.APPLOVIN_NATIVE, configuration.getChildZone("feed", 3).getAdStackEntry(0))

        // "broken" has neither order nor children, so its parent details are null and asking it
        // for a child throws.
        assertNull(configuration.getParentZone("broken").details)
        assertThrows(ZoneDetailsNotFoundException::class.java) { configuration.getChildZone("broken", 0) }
    }
}
