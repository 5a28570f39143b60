package com.tallerio.application

import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import com.cyvodex.ad.AO
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.uB0
import com.cyvodex.ad.wY1
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ApplicationLifecycleObserver @Inject constructor(
    private val applicationNotificationsManager: ApplicationNotificationsManager,
    private val dispatchersProvider: DispatchersProvider,
) :
    AO {

    private val scope = MainScope()

    /**
     * Every stop schedules inactivity notifications on the IO dispatcher. The scope is never
     * cancelled, so this work outlives the callback.
     */
    override fun onStop(owner: uB0) {
        super.onStop(owner)

        scope.launch(dispatchersProvider.io()) {
            applicationNotificationsManager.scheduleUserInactivityNotifications()
            wY1.a.a("User inactivity notification scheduled")
        }
    }
}
