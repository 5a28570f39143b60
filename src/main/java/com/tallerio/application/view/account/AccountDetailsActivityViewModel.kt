/*
 * Account-details view model that exposes a one-shot logout event; logout() ends the session
 * through UserSessionManager, but only emitLogout() puts AppEvent.Logout on the event, so callers
 * need both.
 */
package com.tallerio.application.view.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.tallerio.application.AppEvent
import com.tallerio.application.common.utils.SingleLiveEvent
import com.tallerio.application.data.managers.UserSessionManager
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class AccountDetailsActivityViewModel @Inject constructor(
    private val userSessionManager: UserSessionManager
) : ViewModel() {

    private val logoutEventSource = SingleLiveEvent<AppEvent>()
    /**
     * Read-only view of the private source, so observers cannot push events themselves.
     */
    val logoutEvent: LiveData<AppEvent> get() = logoutEventSource

    fun logout() = userSessionManager.logout()

    fun emitLogout() = logoutEventSource.r(AppEvent.Logout)

}
