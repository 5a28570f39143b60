/*
 * Schedules user inactivity notifications each time the observed lifecycle owner stops. The
 * scheduling runs in a coroutine on the IO dispatcher, so onStop returns without waiting for it.
 */
package com.tallerio.application

import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import androidx.lifecycle.DefaultLifecycleObserver
import com.cyvodex.ad.DispatchersProvider
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ApplicationLifecycleObserver @Inject constructor(
    private val applicationNotificationsManager: ApplicationNotificationsManager,
    private val dispatchersProvider: DispatchersProvider,
) :
    DefaultLifecycleObserver {

    private val scope = MainScope()

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        // Every stop launches a new job, so repeated stops schedule the notifications again each
        // time.
        scope.launch(dispatchersProvider.io()) {
            applicationNotificationsManager.scheduleUserInactivityNotifications()
            Timber.d("User inactivity notification scheduled")
        }
    }
}
