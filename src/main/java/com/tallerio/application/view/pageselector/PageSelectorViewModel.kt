/*
 * Reads the starting position and the thumbnail list from the SavedStateHandle and exposes them as
 * LiveData, along with a single events stream. Creating the view model posts a ScrollToPosition
 * event for the start position. A later finishAndSetPage call replaces that with a
 * FinishAndSetPage event.
 */
package com.tallerio.application.view.pageselector

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.tallerio.application.view.pageselector.model.PageSelector
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.StateLiveData
import com.cyvodex.ad.ValueLiveData

@HiltViewModel
class PageSelectorViewModel @Inject constructor(
    handle: SavedStateHandle,
) : ViewModel() {

    companion object {
        const val THUMBNAILS_LIST_KEY = "THUMBNAILS_LIST_KEY"
        const val CURRENT_POSITION_KEY = "CURRENT_POSITION_KEY"
    }

    sealed class PageSelectorEvent {
        data class ScrollToPosition(val position: Int) : PageSelectorEvent()
        data class FinishAndSetPage(val position: Int) : PageSelectorEvent()
    }

    /**
     * The non-null assertion makes construction throw if CURRENT_POSITION_KEY was not supplied.
     */
    private val position = handle.get<Int>(CURRENT_POSITION_KEY)!!

    val positionLiveData: LiveData<Int> = ValueLiveData(position)

    /**
     * Nullable, because a missing THUMBNAILS_LIST_KEY yields null here instead of throwing.
     */
    val thumbnailsLiveData: LiveData<ArrayList<PageSelector>?> =
        ValueLiveData(handle.get<ArrayList<PageSelector>>(THUMBNAILS_LIST_KEY))

    private val eventsLiveData = StateLiveData<PageSelectorEvent>()
    val events: LiveData<PageSelectorEvent> = eventsLiveData


    init {
        eventsLiveData.value = PageSelectorEvent.ScrollToPosition(position)
    }

    fun finishAndSetPage(position: Int) {
        eventsLiveData.value = PageSelectorEvent.FinishAndSetPage(position)
    }

}
