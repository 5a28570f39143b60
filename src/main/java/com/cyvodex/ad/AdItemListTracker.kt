package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemListData
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemTrackers

/**
 * Fills an item list's trackers with the user's identifiers ({maid}, {list_id}, {uid} in the
 * tracker URLs; a missing value leaves an empty parameter) and sends the click tracker.
 */
object AdItemListTracker {

    private fun String.withIds(maid: String?, listId: String?, uid: String?): String =
        replace("{maid}", maid.orEmpty())
            .replace("{list_id}", listId.orEmpty())
            .replace("{uid}", uid.orEmpty())

    fun track(adItemListData: AdItemListData, maid: String?, listId: String?, uid: String?) {
        val raw = adItemListData.rawTrackers ?: return
        val trackers = AdItemTrackers(
            raw.click?.withIds(maid, listId, uid),
            raw.success?.withIds(maid, listId, uid)
        )
        adItemListData.parametrizedTrackers = trackers
        trackers.click?.let { AdItemReporter.sendTracker(it) }
    }
}
