/*
 * Completes a suspended download of store statistics once a Task finishes, resuming the coroutine
 * with either the parsed documents or an error.
 */
package com.tallerio.application.data.repositories

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.u
import com.tallerio.application.common.Result
import java.io.SyncFailedException
import kotlin.coroutines.Continuation

/**
 * Resumes [continuation] with the store statistic documents of a finished query,
 * or with an error result if the query failed.
 */
internal class StoreStatisticFetchListener<TResult : Any?> constructor(
    private val continuation: Continuation<Result<List<UserAccountRepository.StoreStatisticDocument>>>,
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            val docs: List<com.google.firebase.firestore.DocumentSnapshot> = (task.result as u).g()
            // Snapshots for which H returns null are dropped, so the list may be shorter than
            // docs.
            @Suppress("UNCHECKED_CAST")
            val statistics: List<UserAccountRepository.StoreStatisticDocument> = docs.mapNotNull {
                it.H(UserAccountRepository.StoreStatisticDocument::class.java)
            }
            // Both branches resume through a successful kotlin.Result, so the caller receives a
            // failure as an app Error value rather than as an exception.
            continuation.resumeWith(kotlin.Result.success(Result.Success(statistics)))
        } else {
            // Any unsuccessful task, cancelled ones included, gets the same SyncFailedException
            // with a fixed message.
            continuation.resumeWith(
                kotlin.Result.success(Result.Error(SyncFailedException("Failed to download store statistic from server"))),
            )
        }
    }
}
