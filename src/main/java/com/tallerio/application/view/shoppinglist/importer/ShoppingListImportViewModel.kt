package com.tallerio.application.view.shoppinglist.importer

import androidx.lifecycle.LiveData
import com.tallerio.application.view.shoppinglist.data.ShoppingListAlreadyImportedException
import com.cyvodex.ad.AdLogger2
import com.cyvodex.ad.AppSchedulers
import com.cyvodex.ad.BaseViewModel2
import com.cyvodex.ad.CompositeDisposable
import com.cyvodex.ad.Consumer
import com.cyvodex.ad.Event
import com.cyvodex.ad.HiltViewModel
import com.cyvodex.ad.Inject
import com.cyvodex.ad.ShoppingListRepository
import com.cyvodex.ad.SignalFlow
import com.cyvodex.ad.SyncShoppingListWithUserAccountInteractor
import com.cyvodex.ad.launch
import com.cyvodex.ad.viewModelScope
import java.util.concurrent.TimeUnit

@HiltViewModel
class ShoppingListImportViewModel @Inject constructor(
    private val syncShoppingListWithUserAccountInteractor: SyncShoppingListWithUserAccountInteractor
) : BaseViewModel2() {

    /**
     * Set by init; onCleared uses it with !!, so init must run before the ViewModel is cleared.
     */
    private var repository: ShoppingListRepository? = null
    private val disposables = CompositeDisposable()
    private val importResultLiveData = SignalFlow<Event<ImportResult>>()

    val importResult: LiveData<Event<ImportResult>>
        get() = importResultLiveData

    /**
     * skipSync affects only the account sync after a successful import; importShoppingList always
     * gets false.
     */
    fun init(shoppingListId: String?, repository: ShoppingListRepository, skipSync: Boolean) {
        this.repository = repository
        // A null id ends here with a failure result, and no import is started.
        if (shoppingListId == null) {
            AdLogger2.e("Import failure, shoppingListId is null")
            importResultLiveData.r(ImportResult.failure())
            return
        }
        disposables.b(repository.importShoppingList(shoppingListId, false)
            .U(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .i1(AppSchedulers.mainThread())
            .M1(
                Consumer { result ->
                    val listId = result.first.id
                    // If the imported list has no id, no result is produced at all.
                    listId?.let {
                        importResultLiveData.r(ImportResult.success(listId.toLong()))
                        val remoteId = result.first.remoteId
                        // Sync the imported list with the user's account unless the caller skips it
                        if (!skipSync && !remoteId.isNullOrBlank()) {
                            viewModelScope.launch {
                                syncShoppingListWithUserAccountInteractor.execute(remoteId)
                            }
                        }
                    }
                },
                Consumer { error ->
                    if (error is ShoppingListAlreadyImportedException) {
                        importResultLiveData.r(ImportResult.alreadyExists(error.shoppingListId))
                    } else {
                        AdLogger2.logException(error, "Import failure")
                        importResultLiveData.r(ImportResult.failure())
                    }
                }
            )
        )
    }

    override fun onCleared() {
        disposables.g()
        repository!!.g()
        super.onCleared()
    }

    companion object {
        /**
         * Passed with TimeUnit.SECONDS, so this is 2 seconds.
         */
        private const val TIMEOUT_SECONDS: Long = 2
    }
}
