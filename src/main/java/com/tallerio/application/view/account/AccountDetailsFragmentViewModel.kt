/*
 * Holds the account screen's state and one-shot events for deleting an account. A collector
 * started at construction copies the session's display name and email into one state flow, which
 * the view observes as LiveData. Deletion takes two calls: a click only emits an event carrying
 * the email, and a later confirmation shows progress, runs the interactor in viewModelScope, then
 * hides progress and emits a close or error event.
 */
package com.tallerio.application.view.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.tallerio.application.data.interactors.DeleteAccountInteractor
import com.tallerio.application.data.managers.UserSessionManager
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.SingleLiveEvent
import com.tallerio.application.common.execute
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class AccountDetailsFragmentViewModel @Inject constructor(
    sessionManager: UserSessionManager,
    private val deleteAccountInteractor: DeleteAccountInteractor
) : ViewModel() {

    private val uiState = MutableStateFlow(UiState())

    val uiStateLiveData: LiveData<UiState> = uiState.asLiveData(context = viewModelScope.coroutineContext)

    private val eventSource = SingleLiveEvent<Event>()
    val events: LiveData<Event> = eventSource.toLiveData()

    init {
        // A null session sets both name and email back to null instead of keeping the previous
        // user's values.
        sessionManager.sessionFlow
            .onEach { userSession ->
                val userName = userSession?.displayName
                val userMail = userSession?.email
                uiState.update { it.copy(userName = userName, userEmail = userMail) }
            }
            .launchIn(viewModelScope)
    }

    data class UiState(
        val userName: String? = null,
        val userEmail: String? = null,
        val isDeleteAccountProgressVisible: Boolean = false
    )

    sealed interface Event {

        data class DeleteAccount(val userEmail: String) : Event

        data object ShowDeleteAccountErrorDialog : Event

        data object CloseAccountScreen : Event
    }

    fun onDeleteAccountClicked() {
        // A missing email is sent as an empty string, so the event never carries null.
        eventSource.value = Event.DeleteAccount(uiState.value.userEmail.orEmpty())
    }

    fun onDeleteAccountConfirmed() {
        // Progress is set before the coroutine starts, so it shows while the interactor is
        // suspended.
        uiState.update { it.copy(isDeleteAccountProgressVisible = true) }
        viewModelScope.launch {
            val result = deleteAccountInteractor.execute()
            if (result.isSuccess) {
                uiState.update { it.copy(isDeleteAccountProgressVisible = false) }
                eventSource.value = Event.CloseAccountScreen
            }
            // This branch runs when the result carries an exception; either outcome clears the
            // progress flag.
            result.exceptionOrNull()?.let {
                uiState.update { it.copy(isDeleteAccountProgressVisible = false) }
                eventSource.value = Event.ShowDeleteAccountErrorDialog
            }
        }
    }
}
