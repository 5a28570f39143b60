/*
 * Fetches the app's update info from Play Core's AppUpdateManager once and maps it to an
 * InAppUpdateStatus. The result is ForceUpdate carrying the info when all three checks pass,
 * NoUpdate otherwise, or Failed when fetching or reading the info throws.
 */
package com.tallerio.application.data.interactors

import com.tallerio.application.common.ResultInteractor
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.InAppUpdateStatus
import com.google.android.play.core.appupdate.AppUpdateManager
import javax.inject.Inject
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await

class InAppUpdateInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val appUpdateManager: AppUpdateManager
) : ResultInteractor<Unit, InAppUpdateStatus>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.main()

    override suspend fun doWork(params: Unit): InAppUpdateStatus {
        return try {
            // await() suspends until the Play Core task finishes, and a failed task surfaces here
            // as an exception that the catch below handles.
            val appUpdateInfo = appUpdateManager.appUpdateInfo.await()
            // Update available (2), priority high enough and immediate update type (1) allowed
            if (appUpdateInfo.updateAvailability() == 2
                && appUpdateInfo.updatePriority() >= FORCE_UPDATE_PRIORITY
                && appUpdateInfo.isUpdateTypeAllowed(1)
            ) {
                Timber.i("InAppUpdate - force update available")
                return InAppUpdateStatus.ForceUpdate(appUpdateInfo)
            } else {
                Timber.i("InAppUpdate - update not available")
                InAppUpdateStatus.NoUpdate
            }
        } catch (exception: Exception) {
            // Any Exception thrown in the try block is logged and reported as Failed rather than
            // rethrown.
            Timber.e(exception)
            InAppUpdateStatus.Failed
        }
    }

    companion object {
        /**
         * Minimum update priority for a forced update: a priority of 3 gives NoUpdate, while 4 or
         * more passes this check.
         */
        private const val FORCE_UPDATE_PRIORITY = 4
    }
}
