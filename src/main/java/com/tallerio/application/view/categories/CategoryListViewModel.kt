/*
 * Category-list view model that exposes the repository's categories as LiveData bound to
 * viewModelScope's context, and forwards manual refreshes to RefreshDataUseCase.
 */
package com.tallerio.application.view.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tallerio.application.data.repositories.LeafletRepository
import com.tallerio.application.data.usecases.RefreshDataUseCase
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CategoryListViewModel @Inject constructor(
    leafletRepository: LeafletRepository,
    private val refreshDataUseCase: RefreshDataUseCase
) : ViewModel() {

    /**
     * The flow is requested once, at construction; refresh() only returns what execute() returns,
     * so new categories reach observers only if this flow emits them.
     */
    val categories = leafletRepository.observeCategories().asLiveData(viewModelScope.coroutineContext)

    fun refresh() = refreshDataUseCase.execute()
}
