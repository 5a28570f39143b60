/*
 * Holds the state behind a container screen: an optional in-app notification and a list of reel
 * bubbles, kept in one StateFlow and exposed as LiveData. One-shot navigation requests go through
 * a separate effect stream. On creation it may request the favourites tab, loads the notification,
 * subscribes to the interactor's bubble stream and then triggers a refresh. Clicking or dismissing
 * the notification marks it read and clears it from state.
 */
package com.tallerio.application.view.tallerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.interactors.GetReelBubblesInteractor
import com.tallerio.application.data.repositories.InAppNotificationRepository
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.modules.SettingsModuleBase
import com.tallerio.application.modules.notifications.InAppNotification
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.ReelBubble
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LeafletSectionContainerViewModel @Inject constructor(
    private val settingsModule: SettingsModule,
    private val inAppNotificationRepository: InAppNotificationRepository,
    private val getReelBubblesInteractor: GetReelBubblesInteractor
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = mutableUiState.asLiveData(viewModelScope.coroutineContext)
    private val effectEmitter = SingleLiveEvent<Effect>()
    val effects: LiveData<Effect> = effectEmitter.toLiveData()

    init {
        sendInitialTabEvent()
        loadInAppNotification()
        // Observing starts before the first refresh, and refreshReelBubbles returns nothing here,
        // so bubbles only reach the state through this stream.
        getReelBubblesInteractor.observe()
            .onEach(::handleReelBubbles)
            .launchIn(viewModelScope)
        refreshReelBubbles()
    }

    private fun loadInAppNotification() {
        viewModelScope.launch {
            // MutableStateFlow.update may run its lambda more than once if the state changes in
            // between, and each run calls the repository.
            mutableUiState.update { oldState ->
                oldState.copy(
                    inAppNotification = inAppNotificationRepository.getInAppNotification()
                )
            }
        }
    }

    // Favourites is the second tab of the container
    private fun sendInitialTabEvent() {
        // Any other start screen emits nothing, so the view keeps its default tab.
        if (settingsModule.startScreen == SettingsModuleBase.StartScreen.FAVOURITES) effectEmitter.send(Effect.SwitchInitialTab(1))
    }

    private fun handleReelBubbles(reelBubbles: List<ReelBubble>) {
        mutableUiState.update { it.copy(reelBubbles = reelBubbles) }
    }

    fun onInAppNotificationDeepLinkClicked() {
        viewModelScope.launch {
            // If no notification is held, nothing happens; otherwise it is marked read and cleared
            // before any deep link is emitted, so a notification without a link is still removed.
            mutableUiState.value.inAppNotification?.let { notification ->
                inAppNotificationRepository.markInAppNotificationAsRead(notification.id)
                mutableUiState.update { oldState ->
                    oldState.copy(inAppNotification = null)
                }
                notification.deeplink?.let {
                    effectEmitter.send(Effect.HandleDeepLink(it))
                }
            }
        }
    }

    fun onInAppNotificationDismissed() {
        viewModelScope.launch {
            // Same read-and-clear path as a deep-link click, but no effect is emitted.
            mutableUiState.value.inAppNotification?.id?.let { notificationId ->
                inAppNotificationRepository.markInAppNotificationAsRead(notificationId)
                mutableUiState.update { oldState ->
                    oldState.copy(inAppNotification = null)
                }
            }
        }
    }

    fun onReelBubbleClicked(reelBubble: ReelBubble) {
        // The total count comes from the current state, so it reflects whatever the last stream
        // emission held.
        AppAnalytics.trackReelsCircleClicked(
            mutableUiState.value.reelBubbles.size,
            reelBubble.position,
            reelBubble.id
        )
        effectEmitter.send(Effect.OpenReel(reelBubble.id))
    }

    /**
     * Public so the view can trigger a reload; results arrive through the observe() subscription
     * set up in init.
     */
    fun refreshReelBubbles() {
        getReelBubblesInteractor.execute(Unit)
    }

    sealed interface Effect {
        data class SwitchInitialTab(val position: Int) : Effect
        data class HandleDeepLink(val url: String) : Effect
        data class OpenReel(val reelId: String) : Effect
    }

    /**
     * Defaults mean no notification and no bubbles until the loads above update the state.
     */
    data class UiState(
        val inAppNotification: InAppNotification? = null,
        val reelBubbles: List<ReelBubble> = emptyList()
    )
}
