/*
 * Hilt-injected view model that exposes the repository's category stream to the UI as LiveData of
 * Result and passes refresh requests on to RefreshDataUseCase.
 */
package com.cyvodex.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.common.Result
import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import com.tallerio.application.models.Category
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LeafletViewModel @Inject constructor(
    leafletRepository: LeafletRepository,
    private val refreshDataUseCase: RefreshDataUseCase,
) : ViewModel() {

    /**
     * The conversion uses viewModelScope's context, so collection of the flow stops once the view
     * model is cleared.
     */
    val categories: LiveData<Result<List<Category>>> =
        leafletRepository.observeCategories().asLiveData(viewModelScope.coroutineContext)

    fun refreshData() {

        refreshDataUseCase.refresh()
    }
}
