package com.tallerio.application.data.interactors

import com.tallerio.application.common.ResultInteractor
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.InAppUpdateStatus
import com.cyvodex.ad.Yc
import com.cyvodex.ad.or0
import com.cyvodex.ad.wY1
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await

/**
 * Resolves to ForceUpdate only when all three checks pass. Any other outcome, including an update
 * of lower priority, yields NoUpdate.
 */
class InAppUpdateInteractor @or0 constructor(
    dispatchersProvider: DispatchersProvider,
    private val appUpdateManager: Yc
) : ResultInteractor<Unit, InAppUpdateStatus>() {

    override val coroutineDispatcher: CoroutineDispatcher = dispatchersProvider.main()

    override suspend fun doInBackground(params: Unit): InAppUpdateStatus {
        return try {
            val appUpdateInfo = appUpdateManager.g().await()
            // Update available (2), priority high enough and immediate update type (1) allowed
            if (appUpdateInfo.j() == 2
                && appUpdateInfo.k() >= FORCE_UPDATE_PRIORITY
                && appUpdateInfo.f(1)
            ) {
                wY1.a.k("InAppUpdate - force update available")
                return InAppUpdateStatus.ForceUpdate(appUpdateInfo)
            } else {
                wY1.a.k("InAppUpdate - update not available")
                InAppUpdateStatus.NoUpdate
            }
        } catch (exception: Exception) {
            // Any exception from fetching or awaiting the update info is logged and reported as
            // Failed instead of being thrown to the caller.
            wY1.a.e(exception)
            InAppUpdateStatus.Failed
        }
    }

    companion object {
        /**
         * Minimum priority that forces an update: 4 and 5 qualify, while 3 falls through to
         * NoUpdate.
         */
        private const val FORCE_UPDATE_PRIORITY = 4
    }
}
