/*
 * Drives a dialog that shares a shopping list: it maps the local list id to a remote id, builds a
 * share link for it, and can also stop sharing. initialize must run before any other call, because
 * it sets the list id, link use case and repository that the share and stop flows read. State goes
 * out as UiState LiveData, and one-off actions go out as ShareEffect events for the view. A single
 * Rx disposable gates the share and stop requests; nothing here resets it to null, so once one
 * request has started, later requests return early.
 */
package com.tallerio.application.view.shoppinglist.share

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.data.managers.UserSessionManager
import com.tallerio.application.data.repositories.UserAccountRepository
import com.tallerio.application.database.LeafletDatabase
import com.tallerio.application.modules.SettingsModule
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import com.cyvodex.ad.LeafletApplication
import com.cyvodex.ad.RemoteRepositoryComponent
import dagger.hilt.EntryPoints
import com.cyvodex.ad.ShareLinkDataSource
import com.cyvodex.ad.ShareLinkUseCase
import com.cyvodex.ad.ShareLinkUseCaseImpl
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.ShoppingListRepositoryImpl
import com.cyvodex.ad.SingleLiveEvent
import com.cyvodex.ad.SyncShoppingListWithUserAccountInteractor
import timber.log.Timber
import com.cyvodex.ad.NetworkUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ShareShoppingListViewModel @Inject constructor(
    private val userSessionManager: UserSessionManager,
    private val userAccountRepository: UserAccountRepository,
    @ApplicationContext private val applicationContext: Context,
    private val syncShoppingListWithUserAccountInteractor: SyncShoppingListWithUserAccountInteractor,
) : ViewModel() {

	data class UiState(
		val isProgressVisible: Boolean = false,
		val isShoppingListShared: Boolean = false,
	)

	sealed interface ShareEffect {
		data class SaveSharingUriInClipboard(
			val shareUri: String,
		) : ShareEffect

		data class SendSharedUriToIntentChooser(
			val shareUri: String,
		) : ShareEffect

		data object Dismiss : ShareEffect

		data object ShowStopSharingUI : ShareEffect
	}

	private val uiState = MutableStateFlow(value = UiState())
	/**
	 * The StateFlow is collected in viewModelScope's context, so observers get the latest UiState.
	 */
	val uiStateLiveData = uiState.asLiveData(context = viewModelScope.coroutineContext)

	private val effects = SingleLiveEvent<ShareEffect>()
	val effectsLiveData: LiveData<ShareEffect> = effects.toLiveData()

	/**
	 * Holds -1 until initialize stores the real local id.
	 */
	private var sharedListId: Long = -1

	private lateinit var shareLinkUseCase: ShareLinkUseCase<String>
	lateinit var repository: ShoppingListRepository

	/**
	 * Non-null from the first share or stop request onward; it blocks further requests and is
	 * disposed in onCleared.
	 */
	var disposable: Disposable? = null
	private var isSharing: Boolean = false

	fun initialize(
		sharedListId: Long,
		isShoppingListShared: Boolean,
	) {
		// When offline, the dynamic-links setting is ignored and false is passed, so the data
		// source is created for the non-dynamic case.
		val isDynamicLinksEnabled = if (NetworkUtils.isOnline(applicationContext)) {
			SettingsModule.getInstance().isShoppingListDynamicLinksEnabled
		} else {
			false
		}

		val dataSource = ShareLinkDataSource.create(isDynamicLinksEnabled, applicationContext)
		val remoteRepository = EntryPoints.get(LeafletApplication.instance, RemoteRepositoryComponent::class.java)
			.create()
		this.sharedListId = sharedListId
		// isSharing keeps the initial shared flag, which is only passed to analytics when a link
		// is produced.
		this.isSharing = isShoppingListShared
		this.shareLinkUseCase = ShareLinkUseCaseImpl(dataSource)
		this.repository = ShoppingListRepositoryImpl(
			LeafletDatabase.getInstance(LeafletApplication.instance),
			remoteRepository,
			null
		)
		uiState.update { it.copy(isShoppingListShared = isShoppingListShared) }
	}

	fun dismissDialog() {
		effects.value = ShareEffect.Dismiss
	}

	fun copySharingLink() {
		// A request is already running or has run, so the tap is ignored.
		if (disposable != null) return

		uiState.update { it.copy(isProgressVisible = true) }
		disposable = shareShoppingList().subscribe({ sharedLink ->
			Timber.d("SHARED ULR: %s", sharedLink)
			// The first argument is true on this clipboard path and false in shareLinkViaIntent.
			AppAnalytics.trackShoppingListShareStarted(
				true,
				sharedLink,
				isSharing
			)
			effects.value = ShareEffect.SaveSharingUriInClipboard(sharedLink)
			uiState.update { it.copy(isProgressVisible = false) }
		}, { throwable ->
			Timber.e(throwable)
			// On failure, no effect is emitted; only the progress indicator is hidden.
			uiState.update { it.copy(isProgressVisible = false) }
		})
	}

	fun shareLinkViaIntent() {
		if (disposable != null) return

		uiState.update { it.copy(isProgressVisible = true) }
		disposable = shareShoppingList().subscribe({ sharedLink ->
			Timber.d("SHARED ULR: %s", sharedLink)
			AppAnalytics.trackShoppingListShareStarted(
				false,
				sharedLink,
				isSharing
			)
			effects.value = ShareEffect.SendSharedUriToIntentChooser(sharedLink)
			uiState.update { it.copy(isProgressVisible = false) }
		}, { throwable ->
			Timber.e(throwable)
			uiState.update { it.copy(isProgressVisible = false) }
		})
	}

	fun requestStopSharing() {
		if (disposable != null) return

		effects.value = ShareEffect.ShowStopSharingUI
	}

	/**
	 * Resolves the remote id, starts the account sync in viewModelScope without waiting for it,
	 * then asks the use case for a link to that remote id. Because the sync is only launched, the
	 * link is emitted whether or not the sync finishes. Work runs on the io scheduler, and
	 * callbacks arrive on the main thread.
	 */
	private fun shareShoppingList(): Single<String> =
		repository.getRemoteListId(sharedListId = sharedListId)
			.flatMap { sharedId ->
				viewModelScope.launch {
					syncShoppingListWithUserAccountInteractor.execute(sharedId)
				}

				Single.just(sharedId)
			}
			.flatMap { id -> shareLinkUseCase.getShareLink(listId = id) }
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())

	/**
	 * Disposing stops any request still in flight, so its callbacks won't touch effects after
	 * clearing.
	 */
	override fun onCleared() {
		disposable?.dispose()
		super.onCleared()
	}

	fun confirmStopSharing() {
		if (disposable != null) return

		uiState.update { it.copy(isProgressVisible = true) }

		// The user's entry is removed first: it is found through the list's remote id, which
		// stopSharing clears. If there is no session user, only stopSharing runs.
		val currentAppUser = userSessionManager.sessionFlow.replayCache.firstOrNull()
		val removeFromUser = if (currentAppUser == null) Completable.complete()
			else userAccountRepository.removeSharedShoppingListRx(currentAppUser.userId, sharedListId)

		// andThen starts the remote-id lookup and stopSharing only after the removal completes. If
		// any step errors, the chain jumps to the error callback.
		disposable = removeFromUser
			.andThen(repository.getRemoteListId(sharedListId = sharedListId)).flatMapCompletable(repository::stopSharing)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{
					AppAnalytics.trackShoppingListShareStopped()
					uiState.update { it.copy(isProgressVisible = false) }
					effects.value = ShareEffect.Dismiss
				},
				{ throwable ->
					Timber.e(throwable)
					// After a failure the dialog is still dismissed, but isProgressVisible is not
					// reset here.
					dismiss()
				}
			)
	}

	private fun dismiss() {
		effects.value = ShareEffect.Dismiss
	}
}
