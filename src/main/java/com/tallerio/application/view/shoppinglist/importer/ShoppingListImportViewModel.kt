/*
 * Imports a shared shopping list through a repository handed in by the caller, and reports the
 * outcome as ImportResult events on a LiveData. The repository is kept after the first call, which
 * both marks the import as started and lets onCleared close it. Subscriptions go into a
 * CompositeDisposable that is cleared at the same time. A successful import may then start an
 * account sync on the ViewModel's coroutine scope.
 */
package com.tallerio.application.view.shoppinglist.importer

import androidx.lifecycle.LiveData
import com.tallerio.application.view.shoppinglist.data.ShoppingListAlreadyImportedException
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import com.cyvodex.ad.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.StateLiveData
import com.cyvodex.ad.SyncShoppingListWithUserAccountInteractor
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit

@HiltViewModel
class ShoppingListImportViewModel @Inject constructor(
    private val syncShoppingListWithUserAccountInteractor: SyncShoppingListWithUserAccountInteractor
) : ViewModel() {

    private var repository: ShoppingListRepository? = null
    private val disposables = CompositeDisposable()
    private val importResultLiveData = StateLiveData<Event<ImportResult>>()

    val importResult: LiveData<Event<ImportResult>>
        get() = importResultLiveData

    /** True once importShoppingList has run on this ViewModel, which outlives a recreated fragment. */
    fun isImportStarted(): Boolean = repository != null

    fun importShoppingList(shoppingListId: String?, repository: ShoppingListRepository, skipSync: Boolean) {
        // Stored before the null check, so even a failed call counts as started and the repository
        // is still closed in onCleared.
        this.repository = repository
        if (shoppingListId == null) {
            Timber.e("Import failure, shoppingListId is null")
            importResultLiveData.emit(ImportResult.failure())
            return
        }
        // If the repository gives no result within TIMEOUT_SECONDS (2 s), timeout raises a
        // TimeoutException, which reaches the error consumer below and is reported as failure.
        disposables.add(repository.importShoppingList(shoppingListId, false)
            .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { result ->
                    val listId = result.first.id
                    // A result whose list has no local id emits nothing at all.
                    listId?.let {
                        importResultLiveData.emit(ImportResult.success(listId.toLong()))
                        val remoteId = result.first.remoteId
                        // Sync the imported list with the user's account unless the caller skips it
                        if (!skipSync && !remoteId.isNullOrBlank()) {
                            // Launched in viewModelScope, so the sync is cancelled if the
                            // ViewModel is cleared first.
                            viewModelScope.launch {
                                syncShoppingListWithUserAccountInteractor.execute(remoteId)
                            }
                        }
                    }
                },
                Consumer { error ->
                    if (error is ShoppingListAlreadyImportedException) {
                        importResultLiveData.emit(ImportResult.alreadyExists(error.shoppingListId))
                    } else {
                        Timber.e(error, "Import failure")
                        importResultLiveData.emit(ImportResult.failure())
                    }
                }
            )
        )
    }

    override fun onCleared() {
        disposables.clear()
        // Relies on importShoppingList having stored a repository before the ViewModel is cleared.
        repository!!.close()
        super.onCleared()
    }

    companion object {
        private const val TIMEOUT_SECONDS: Long = 2
    }
}
