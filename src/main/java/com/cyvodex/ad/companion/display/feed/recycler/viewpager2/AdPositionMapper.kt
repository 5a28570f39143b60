/*
 * Picks the content position where the next advert may go and decides whether one should be
 * prefetched, using the entries in advertStack and the optional ParentZoneDetails. findAdPosition
 * finds the settled adverts nearest before and after the user's page, keeps the new advert offset
 * pages clear of each, and never goes below start. shouldPrefetch runs four checks in order and
 * stops at the first that fails. Both read advertStack live, so state changes on its entries
 * affect the next call.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import timber.log.Timber
import com.cyvodex.ad.CurrentPageTracker
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.AdvertPosition
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.ContentPosition

/**
 * Decides where adverts may be placed between the content pages and whether the next advert
 * should be prefetched, based on the adverts already in [advertStack] and the [ParentZoneDetails].
 */
internal class AdPositionMapper(
    private val advertStack: ArrayList<DisplayableEntry>,
    private val parentZoneDetails: ParentZoneDetails?,
) {

    /**
     * Returns the settled advert whose converted content position lies strictly after position and
     * is closest to it, or null when there is none.
     */
    private fun nearestAdvertAfter(position: ContentPosition) = advertStack
        .settledAdverts()
        .filter {
            it.positionOfContentPrecedingTheAdvert.toContentPosition(advertStack).position > position.position
        }.minByOrNull {
            it.positionOfContentPrecedingTheAdvert.toContentPosition(advertStack).position - position.position
        }

    /**
     * Unlike nearestAdvertAfter, this also accepts an advert at exactly position, so an advert on
     * the user's page counts as before.
     */
    private fun nearestAdvertBefore(position: ContentPosition) = advertStack
        .settledAdverts()
        .filter {
            it.positionOfContentPrecedingTheAdvert.toContentPosition(advertStack).position <= position.position
        }.minByOrNull {
            position.position - it.positionOfContentPrecedingTheAdvert.toContentPosition(advertStack).position
        }

    /**
     * With no zone details the limit is 0, so this returns false. For example, a count of 3 with 3
     * settled adverts also returns false.
     */
    private fun hasRoomForMoreAdverts() =
        advertStack
            .count {
                it.adState matches AdState.Group.SETTLED
            } < (parentZoneDetails?.count ?: 0)

    private fun hasEnoughContent(lastContentPosition: Int): Boolean {
        // start defaults to 1. For example, start 2 needs lastContentPosition of at least 4. When
        // there is no settled advert, only this test applies.
        val isEnoughContentFromStart = lastContentPosition > (parentZoneDetails?.start ?: 1) + 1
        val lastAdvertPosition = lastAdvertPosition() ?: return isEnoughContentFromStart
        // For example, a last advert at 5 with offset 3 needs lastContentPosition above 9.
        val isEnoughContentFromLastAdvert =
            lastContentPosition > lastAdvertPosition.position + (parentZoneDetails?.offset
                ?: 0) + 1

        return isEnoughContentFromStart && isEnoughContentFromLastAdvert
    }

    private fun isFarEnoughFromPrevious(currentAdvertPosition: AdvertPosition): Boolean {
        // With no settled advert, distance never blocks prefetching. For example, prefetch 4 with
        // the last advert at 6 and current at 9 gives a gap of 3, so the check fails.
        val lastAdvert = lastAdvertPosition() ?: return true

        return currentAdvertPosition.position - lastAdvert.position >= (parentZoneDetails?.prefetch
            ?: 0)
    }

    /**
     * Uses the raw stored position, not the one converted with toContentPosition, and takes the
     * largest among the settled entries.
     */
    private fun lastAdvertPosition(): ItemPosition? =
        advertStack
            .filter { it.isSettled() }
            .maxByOrNull { it.positionOfContentPrecedingTheAdvert.position }
            ?.positionOfContentPrecedingTheAdvert

    internal fun findAdPosition(
        currentUserPosition: CurrentPageTracker,
        contentCount: Int
    ): ContentPosition? {
        parentZoneDetails ?: return null

        val contentItemPosition = ContentPosition(currentUserPosition.position)
        PagerItemFactory.countAdPages(
            contentCount = contentCount,
            adverts = advertStack,
            position = contentItemPosition.position,
        )

        val nearAdvertBefore = nearestAdvertBefore(
            position = contentItemPosition
        )?.positionOfContentPrecedingTheAdvert?.toContentPosition(advertStack)

        val nearAdvertAfter = nearestAdvertAfter(
            position = contentItemPosition
        )?.positionOfContentPrecedingTheAdvert?.toContentPosition(advertStack)

        val targetPage = if (nearAdvertAfter != null) {
            // There are too few pages before the next advert. For example, with offset 3 this
            // fails when that advert is 2 or fewer pages ahead.
            if (nearAdvertAfter.position - contentItemPosition.position <= parentZoneDetails.offset - 1) {
                Timber.tag("BPH").d("no valid position to place ad ")
                return null
            }

            if (nearAdvertBefore != null) {
                Timber.tag("BPH").d("ad placed at least offset position after last advert")
                // Trace with offset 3, an advert before at 4, one after at 10 and the user at 5:
                // the target is max(5, 6) = 6, and 10 - 6 = 4 exceeds 2, so 6 is kept.
                contentItemPosition.position.coerceAtLeast(nearAdvertBefore.position + parentZoneDetails.offset - 1)
                    .takeIf { nearAdvertAfter.position - it > parentZoneDetails.offset - 1 } ?: return null
            } else {
                Timber.tag("BPH").d("ad placed at least after start position")
                contentItemPosition.position.coerceAtLeast(parentZoneDetails.start)
            }
        } else {
            if (nearAdvertBefore != null) {
                Timber.tag("BPH").d("ad placed at least offset position after last advert")
                contentItemPosition.position.coerceAtLeast(nearAdvertBefore.position + parentZoneDetails.offset - 1)
            } else {
                Timber.tag("BPH").d("ad placed at least after start position")
                contentItemPosition.position.coerceAtLeast(parentZoneDetails.start)
            }
        }

        val lastPage = AdvertPosition(contentCount - 1).toContentPosition(advertStack)
        // A target on or past the converted last position returns null, so no advert is proposed
        // at or after the final page.
        return if (targetPage >= lastPage.position) {
            null
        } else {
            ContentPosition(targetPage)
        }
    }

    internal fun shouldPrefetch(
        currentAdvertPosition: AdvertPosition,
        renderedContentLastPosition: Int,
    ): Boolean {
        // For example, an entry that is still loading blocks the prefetch before the advert limit
        // is even checked.
        if (!allAdsLoaded()) {
            Timber.tag("BPH").d("no prefetch, advert is loading  ")
            return false
        }

        if (!hasRoomForMoreAdverts()) {
            Timber.tag("BPH").d("no prefetch advert limit reached ")
            return false
        }

        if (!isFarEnoughFromPrevious(currentAdvertPosition)) {
            Timber.tag("BPH").d("to close to previous to prefetch")
            return false
        }

        if (!hasEnoughContent(renderedContentLastPosition)) {
            Timber.tag("BPH").d("not enough content")
            return false
        }

        return true
    }

    private fun allAdsLoaded(): Boolean {
        // True only when no entry is in the LOADING group, which includes an empty stack.
        return advertStack.find {
            it.isLoading()
        } == null
    }
}
