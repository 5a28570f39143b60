/*
 * Fills a batch with the given statistics. For each one it logs the entity, takes v0(storeId) from
 * this user's statistics collection, and passes that result together with a new
 * StoreStatisticDocument to batch.c.
 */
package com.tallerio.application.data.repositories

import com.google.firebase.firestore.B
import com.cyvodex.ad.AdLogger2
import com.cyvodex.ad.StoreStatisticEntity

internal class StoreStatisticBatchWriter constructor(
    private val stats: List<StoreStatisticEntity>,
    private val repository: UserAccountRepository,
    private val userId: String,
) : B.a {
    override fun a(batch: B) {
        for (stat in stats) {
            AdLogger2.DebugTree.log("StoreStatistic - Sending: $stat")
            val dbDocument = repository.storeStatisticsCollectionFor(userId).v0(stat.storeId)
            // The document copies storeId, shows, clicks and date, in that constructor order.
            batch.c(
                dbDocument,
                UserAccountRepository.StoreStatisticDocument(
                    stat.storeId,
                    stat.shows,
                    stat.clicks,
                    stat.date,
                )
            )
        }
    }
}
