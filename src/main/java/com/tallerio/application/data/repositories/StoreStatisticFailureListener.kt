/*
 * Turns a Task failure into a resume value for the suspended push.
 */
package com.tallerio.application.data.repositories

import com.google.android.gms.tasks.OnFailureListener
import com.tallerio.application.common.Result
import com.cyvodex.ad.StoreStatisticEntity
import kotlin.coroutines.Continuation

/**
 * Resumes [continuation] with an error result when the push fails.
 */
internal class StoreStatisticFailureListener constructor(
    private val continuation: Continuation<Result<List<StoreStatisticEntity>>>,
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        // The outer kotlin.Result is a success, so the coroutine resumes normally and gets the
        // app's Error instead of a thrown exception.
        continuation.resumeWith(kotlin.Result.success(Result.Error(e)))
    }
}
