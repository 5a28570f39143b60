/*
 * Acts as the success callback for a store statistic push, resuming the waiting coroutine with the
 * statistics that were sent.
 */
package com.tallerio.application.data.repositories

import com.tallerio.application.common.Result
import com.cyvodex.ad.StoreStatisticEntity
import kotlin.coroutines.Continuation

/**
 * Resumes [continuation] with [pushedStatistics] when the push succeeds.
 */
internal class StoreStatisticSuccessCallback constructor(
    private val continuation: Continuation<Result<List<StoreStatisticEntity>>>,
    private val pushedStatistics: List<StoreStatisticEntity>,
) : (Void?) -> Unit {

    override fun invoke(result: Void?) {
        // The Void result is ignored, and the list returned is the one given at construction.
        continuation.resumeWith(kotlin.Result.success(Result.Success(pushedStatistics)))
    }
}
