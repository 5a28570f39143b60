/*
 * Drives the app's main screen by funnelling startup checks, deep-link navigation, session changes
 * and direct UI requests into one event source, uiEvents, which the screen observes as uiState.
 * Session and leaflet data are exposed separately as LiveData, and menu reselections travel
 * through their own SharedFlow. The init block starts data refresh, deep-link observation, the
 * update check, session collection and the onboarding decision, then creates notification
 * channels. Work launched in viewModelScope posts with setValue, while work moved to the IO
 * dispatcher must use postValue.
 */
package com.tallerio.application

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tallerio.application.common.Result
import com.tallerio.application.data.interactors.DeepLinksInteractor
import com.tallerio.application.data.interactors.InAppUpdateInteractor
import com.tallerio.application.data.interactors.NavigationAction
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.usecases.AddToShoppingListUseCase
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Leaflet
import com.tallerio.application.modules.notifications.ApplicationNotificationsManager
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.InAppUpdateStatus
import com.cyvodex.ad.NotificationsModule
import com.cyvodex.ad.SessionUser
import com.cyvodex.ad.ShareShoppingListUseCase
import com.cyvodex.ad.ShouldShowOnboardingInteractor
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.UserPreferencesManager
import com.tallerio.application.common.execute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val leafletRepository: LeafletRepository,
    private val refreshDataUseCase: RefreshDataUseCase,
    private val shareShoppingListUseCase: ShareShoppingListUseCase,
    private val deepLinksInteractor: DeepLinksInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val addToShoppingListUseCase: AddToShoppingListUseCase,
    private val userSessionManager: UserSessionManager,
    private val inAppUpdateInteractor: InAppUpdateInteractor,
    private val notificationsModule: NotificationsModule,
    private val userPreferencesManager: UserPreferencesManager,
    private val shouldShowOnboardingInteractor: ShouldShowOnboardingInteractor,
    private val applicationNotificationsManager: ApplicationNotificationsManager
) : ViewModel() {

    private var welcomeShown = false

    private val uiEvents = SingleLiveEvent<MainAction>()

    /**
     * The session flow is turned into LiveData within viewModelScope's context, so its collection
     * is bound to this ViewModel's lifetime.
     */
    val userState = userSessionManager.sessionFlow.asLiveData(viewModelScope.coroutineContext)

    val tallerioResult: LiveData<Result<List<Leaflet>>> =
        leafletRepository.getTallerio().onEach<Result<List<Leaflet>>> {
            // Only the first Success result sets the flag. Later emissions leave it true and pass
            // through unchanged.
            if (it is Result.Success && !welcomeShown) {
                welcomeShown = true
            }
        }.asLiveData(viewModelScope.coroutineContext)

    val uiState: LiveData<MainAction> = uiEvents

    /**
     * With no replay, emissions made while nobody collects are dropped. The single extra buffer
     * slot lets emit return without suspending when a subscriber is slow to take the previous
     * value.
     */
    private val menuReselectEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    init {
        // Data refresh is triggered on every construction of this ViewModel, in addition to any
        // later refreshData calls.
        refreshDataUseCase.refresh()
        // Registering here, before any handleDeepLinkIntent call can arrive, ensures the actions
        // the interactor emits have a collector.
        registerDeepLinksInteractor()
        checkInAppUpdateState()
        viewModelScope.launch {
            // Every session emission goes to SessionStateCollector, which only reacts when a
            // stored logged-in flag meets a null user.
            userSessionManager.sessionFlow.collect(SessionStateCollector(this@MainViewModel))
        }
        viewModelScope.launch {
            val shouldShowOnboarding = shouldShowOnboardingInteractor.execute()
            if (shouldShowOnboarding) {
                uiEvents.setValue(MainAction.ShowOnboarding)
            } else {
                // With no onboarding to show, the preference is stored as false and loading is
                // reported finished. These are the same two steps onOnboardingDismissed performs
                // after onboarding ends.
                userPreferencesManager.setShouldShowOnboarding(false)
                uiEvents.setValue(MainAction.InitialLoadingSuccess)
            }
        }
        applicationNotificationsManager.createAllNotificationChannels()
    }

    private fun checkInAppUpdateState() {
        viewModelScope.launch {
            // Only a ForceUpdate status produces an event. Every other status is ignored, and the
            // screen receives nothing.
            val forceUpdateView = inAppUpdateInteractor.execute()
            if (forceUpdateView is InAppUpdateStatus.ForceUpdate) {
                uiEvents.setValue(MainAction.StartForceInAppUpdate(forceUpdateView.appUpdateInfo))
            }
        }
    }

    private fun handleAddToShoppingListDeepLink(intent: Intent) {
        // The use case runs on the IO dispatcher, so results reach uiEvents through postValue
        // rather than setValue.
        viewModelScope.launch(dispatchersProvider.io()) {
            try {
                val shoppingItemDetails = addToShoppingListUseCase.createShoppingListItemFromDeepLink(intent)
                uiEvents.postValue(
                    MainAction.ShowAddToShoppingListFromDeepLinkSuccess(
                        shoppingItemDetails.productName,
                        shoppingItemDetails.shoppingList
                    )
                )
            } catch (throwable: Exception) {
                // A failure is recorded to Crashlytics and also reported to the screen as a fail
                // action, so the user sees an outcome either way.
                FirebaseCrashlytics.getInstance().recordException(throwable)
                uiEvents.postValue(MainAction.ShowAddToShoppingListFromDeepLinkFail)
            }
        }
    }

    private fun handleShareShoppingListDeepLink(intent: Intent) {
        // An intent with no data string returns before any coroutine is launched, and no event is
        // sent.
        val dataString = intent.dataString ?: return
        viewModelScope.launch(dispatchersProvider.io()) {
            try {
                // The Rx result from the share URL is awaited. Its value becomes the remote list
                // id, and the original data string is passed along as the deep link.
                val listName = shareShoppingListUseCase.getDataFromShareUrl(dataString).await()
                uiEvents.postValue(
                    MainAction.ShowShoppingListImportDecisionDialog(
                        remoteShoppingListId = listName,
                        deepLink = dataString
                    )
                )
            } catch (e: Exception) {
                // Failures here are only logged. No event reaches the screen, so the import dialog
                // simply does not appear.
                Timber.e(e)
            }
        }
    }

    private fun registerDeepLinksInteractor() {
        // Each NavigationAction is translated to its MainAction counterpart. AddToShoppingList and
        // TryToShareShoppingList instead start background work that posts its result later.
        // Collection runs in viewModelScope and stops when the ViewModel is cleared.
        deepLinksInteractor.observe()
            .onEach { action ->
                when (action) {
                    is NavigationAction.OpenLeaflet -> uiEvents.setValue(
                        MainAction.OpenLeaflet(
                            action.leaflet
                        )
                    )
                    is NavigationAction.OpenTallerioFromStore -> uiEvents.setValue(
                        MainAction.OpenTallerioFromStore(
                            action.store, action.showAddedToFavourite
                        )
                    )
                    is NavigationAction.OpenShare -> uiEvents.setValue(MainAction.OpenShare)
                    is NavigationAction.AddToShoppingList -> handleAddToShoppingListDeepLink(action.intent)
                    is NavigationAction.OpenRecipes -> uiEvents.setValue(MainAction.OpenRecipes)
                    is NavigationAction.OpenRecipe -> uiEvents.setValue(MainAction.OpenRecipe(action.recipeId))
                    is NavigationAction.OpenSettings -> uiEvents.setValue(MainAction.OpenSettings)
                    is NavigationAction.OpenShoppingDays -> uiEvents.setValue(MainAction.OpenShoppingDays)
                    is NavigationAction.TryToShareShoppingList -> {
                        handleShareShoppingListDeepLink(action.intent)
                    }
                    is NavigationAction.OpenCloseToMe -> uiEvents.setValue(MainAction.OpenCloseToMe)
                    is NavigationAction.OpenSetLocation -> uiEvents.setValue(MainAction.OpenSetLocation)
                    is NavigationAction.OpenLoyaltyCards -> uiEvents.setValue(MainAction.OpenLoyaltyCards)
                    is NavigationAction.OpenLeafletOnPage -> uiEvents.setValue(
                        MainAction.OpenLeafletOnPage(
                            action.leaflet, action.page
                        )
                    )
                    is NavigationAction.OpenSearch -> uiEvents.setValue(MainAction.OpenSearch)
                    is NavigationAction.OpenLeafletOnInsertPage -> uiEvents.setValue(MainAction.OpenLeafletOnInsertPage(action.leaflet, action.insertPage))
                    is NavigationAction.OpenShoppingList -> uiEvents.setValue(MainAction.OpenShoppingList)
                    is NavigationAction.OpenFavourites -> uiEvents.setValue(MainAction.OpenFavourites)
                    is NavigationAction.ShowLeafletNotFound -> uiEvents.setValue(MainAction.ShowLeafletNotFound)
                }
            }.launchIn(viewModelScope)
    }

    fun onActivityResumed() {
        viewModelScope.launch {
            // The notifications module call is launched in a coroutine so it can suspend without
            // blocking the caller.
            notificationsModule.onActivityResumed()
        }
    }

    fun logOut() {
        userSessionManager.endUserSession()
    }

    fun handleDeepLinkIntent(intent: Intent) {
        // The notification click is reported first. The intent is then handed to the deep-link
        // interactor, whose resulting action arrives through the observer registered in init.
        applicationNotificationsManager.onNotificationClicked(intent)
        deepLinksInteractor.execute(intent)
    }

    fun onIntentWithLeafletId(leafletId: String) {
        viewModelScope.launch {
            val leaflet = leafletRepository.getLeafletById(leafletId)
            // An unknown id yields null, and in that case no event is emitted.
            if (leaflet != null) {
                uiEvents.setValue(MainAction.OpenLeaflet(leaflet))
            }
        }
    }

    fun requestLogin() {
        uiEvents.setValue(MainAction.LoginUser)
    }

    fun requestLogoutWarning() {
        uiEvents.setValue(MainAction.ShowLogoutWarningDialog)
    }

    fun refreshSession() {
        userSessionManager.startUserSession()
    }

    fun onMenuItemReselected(menuItemId: Int) {
        viewModelScope.launch {
            // The emit call suspends, so it runs inside a coroutine. The one-slot buffer normally
            // keeps it from waiting.
            menuReselectEvents.emit(menuItemId)
        }
    }

    fun getMenuReselectEvents(): SharedFlow<Int> {
        // Callers get a read-only view and cannot emit into the flow themselves.
        return menuReselectEvents.asSharedFlow()
    }

    fun onNewIntentToHandle(intent: Intent) {
        viewModelScope.launch {
            // Onboarding is checked again for every new intent. When onboarding is due, the screen
            // gets ShowOnboarding and this intent is not forwarded.
            val shouldShowOnboarding = shouldShowOnboardingInteractor.execute(Unit)
            if (shouldShowOnboarding) {
                uiEvents.setValue(MainAction.ShowOnboarding)
            } else {
                uiEvents.setValue(MainAction.HandleNewIntentImmediately(intent))
            }
        }
    }

    fun refreshData() {
        refreshDataUseCase.refresh()
    }

    fun showConsentDialog() {
        uiEvents.setValue(MainAction.ShowConsentDialog)
    }

    fun onOnboardingDismissed() {
        userPreferencesManager.setShouldShowOnboarding(false)
        uiEvents.setValue(MainAction.InitialLoadingSuccess)
    }

    fun checkNotificationPermission() {
        // The request branch is taken only on API 33 or higher when no request was made before.
        // For example, the first call on API 33 asks for the permission and records the request. A
        // second call, or any call below API 33, falls through to the consent dialog.
        val isNotificationPermissionGiven = if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                userPreferencesManager.wasNotificationPermissionRequested().not()
        ) {
            uiEvents.setValue(MainAction.AskForNotificationsPermission)
            // The flag is stored right after the event, so later calls take the consent-dialog
            // path.
            userPreferencesManager.setNotificationPermissionRequested(true)
            true
        } else {
            false
        }
        if (!isNotificationPermissionGiven) {
            showConsentDialog()
        }
    }

    /**
     * The collector keeps a reference to the ViewModel and reads its private preferences and event
     * source directly.
     */
    private class SessionStateCollector(
        private val model: MainViewModel
    ) : FlowCollector<SessionUser?> {
        override suspend fun emit(value: SessionUser?) {
            handleUserChange(value)
        }

        private fun handleUserChange(user: SessionUser?) {
            // The event fires only when preferences still say logged in while the session has
            // become null. Clearing the flag right after means repeated null emissions do not fire
            // it again.
            if (model.userPreferencesManager.isUserLoggedIn() && user == null) {
                model.uiEvents.setValue(MainAction.ShowUserLoggedOutAutomatically)
                model.userPreferencesManager.setUserLoggedIn(false)
            }
        }
    }
}
