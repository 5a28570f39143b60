package com.cyvodex.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tallerio.application.MainAction
import com.tallerio.application.data.managers.UserSessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model of the account details screen: its action button asks for the log-out warning, and
 * closing after the warning was accepted ends the user's session.
 */
@HiltViewModel
class AccountDetailsViewModel @Inject constructor(
    private val userSessionManager: UserSessionManager
) : ViewModel() {

    private val stateSource = MutableLiveData<MainAction>()
    val state: LiveData<MainAction> get() = stateSource

    fun onActionClicked() {
        stateSource.value = MainAction.ShowLogoutWarningDialog
    }

    fun close() {
        userSessionManager.endUserSession()
    }
}
