/*
 * Checks which pager pages AdPositionMapper picks for adverts in a feed zone with count 2, start 3
 * and offset 4. It covers the first advert when none is placed, the next page after a placed
 * advert, and whether prefetching still applies once the count is reached. placedAdvertAfter adds
 * reserved entries to the adverts list that the mapper was built with.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.cyvodex.ad.CurrentPageTracker
import com.cyvodex.ad.SingleAdvertMasterSlaveController
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.AdvertPosition
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.ContentPosition
import com.cyvodex.ad.companion.display.presenters.LifecycleDisplayAdPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** Which pager pages get an advert: the feed zone's start, offset and count. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AdPositionMapperTest {
    private val zone = ParentZoneDetails(count = 2, start = 3, offset = 4)
    private val adverts = ArrayList<DisplayableEntry>()
    private val mapper = AdPositionMapper(adverts, zone)

    /**
     * Each entry gets a real container and presenter on a created activity; the ZoneRequest index
     * is the number of adverts placed before it.
     */
    private fun placedAdvertAfter(content: Int) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val container = InFeedDisplayAdContainer(activity)
        val presenter = LifecycleDisplayAdPresenter(
            ZoneRequest("feed", adverts.size), container, activity,
            masterSlaveController = SingleAdvertMasterSlaveController(), nativeAdFactory = null
        )
        adverts += DisplayableEntry(AdState.RESERVED, container, presenter, ContentPosition(content))
    }

    @Test
    fun firstAdvertComesAtTheZoneStartAndNeverAfterTheLastPage() {
        // The first advert goes on page 3, the zone start; a tracker already on page 8 gets 8, and
        // with only 4 items there is no page for it, so the result is null.
        assertEquals(3, mapper.findAdPosition(CurrentPageTracker(0), 20)?.position)
        assertEquals(8, mapper.findAdPosition(CurrentPageTracker(8), 20)?.position)
        assertNull(mapper.findAdPosition(CurrentPageTracker(0), 4))
    }

    @Test
    fun laterAdvertsKeepTheOffsetUpToTheZoneCount() {
        placedAdvertAfter(3)
        // The placed advert is pager page 4, so the next one comes at least offset - 1 pages later.
        assertEquals(7, mapper.findAdPosition(CurrentPageTracker(5), 20)?.position)
        // With one of the zone's two adverts placed, an advert at page 8 is still prefetched.
        assertTrue(mapper.shouldPrefetch(AdvertPosition(8), 20))

        placedAdvertAfter(9)
        // After the second placed advert the zone count of 2 is reached, so there is no more
        // prefetching.
        assertFalse(mapper.shouldPrefetch(AdvertPosition(14), 30))
    }
}
