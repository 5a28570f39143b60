/*
 * Feeds the calendar screen from two item sources: the full item stream becomes calendarItems,
 * while the list stream is shared once and split into a lead item and the rest. The lead item's
 * status, combined with the selected tab, picks the tab indicator. Both sources are refreshed when
 * the view model is created and again on each refreshData call.
 */
package com.tallerio.application.view.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tallerio.application.R
import com.tallerio.application.common.Result
import com.tallerio.application.data.model.CalendarItem
import com.tallerio.application.view.calendar.domain.CalendarItemsObservable
import com.tallerio.application.view.calendar.domain.CalendarListItemsObservable
import androidx.lifecycle.ViewModel
import androidx.annotation.ColorRes
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.cyvodex.ad.LiveDataCombiner
import com.cyvodex.ad.ObservableRefresher
import com.cyvodex.ad.StateLiveData
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val itemsObservable: CalendarItemsObservable,
    private val listItemsObservable: CalendarListItemsObservable
) : ViewModel() {

    sealed class TabIndicator {
        object DefaultIndicator : TabIndicator()
        data class ColorCustom(@ColorRes val colorResourceId: Int) : TabIndicator()
    }

    /**
     * Starts on LIST, so the indicator is colored before any tab is picked.
     */
    private val selectedTab = StateLiveData(SelectedTab.LIST)

    /**
     * Replay 1 lets selectedCalendarItem and listItems share one upstream collection, and a new
     * subscriber gets the latest result at once; collection stops when neither is observed.
     */
    private val listItemsState = listItemsObservable.observe()
        .shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

    val calendarItems: LiveData<Result<List<CalendarItem>>> =
        itemsObservable.observe().asLiveData(viewModelScope.coroutineContext)

    // The first list entry is exposed on its own; listItems holds the remaining ones.
    val selectedCalendarItem: LiveData<CalendarItem> = listItemsState
        .filter { it is Result.Success && it.value.isNotEmpty() }
        .map { (it as Result.Success<List<CalendarItem>>).value.first() }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Non-success results pass through unchanged; a success drops its first item, so [A, B, C]
     * yields [B, C] and a single-item list yields an empty one.
     */
    val listItems: LiveData<Result<List<CalendarItem>>> = listItemsState
        .map { if (it is Result.Success) Result.Success(it.value.drop(1)) else it }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Only the LIST tab gets a colored indicator; a null item or a status other than CLOSED or
     * CUSTOM takes l1.
     */
    val tabIndicator: LiveData<TabIndicator> = LiveDataCombiner.combine(selectedTab, selectedCalendarItem) { tab, item ->
        when {
            tab == SelectedTab.LIST -> when (item?.status) {
                CalendarItem.Status.CLOSED -> TabIndicator.ColorCustom(R.color.j1)
                CalendarItem.Status.CUSTOM -> TabIndicator.ColorCustom(R.color.k1)
                else -> TabIndicator.ColorCustom(R.color.l1)
            }
            else -> TabIndicator.DefaultIndicator
        }
    }

    init {
        ObservableRefresher.refresh(itemsObservable)
        ObservableRefresher.refresh(listItemsObservable)
    }

    fun refreshData() {
        ObservableRefresher.refresh(itemsObservable)
        ObservableRefresher.refresh(listItemsObservable)
    }

    fun selectTab(position: Int) {
        // Position 1 maps to CALENDAR; any other position, including 0 or out-of-range values,
        // maps to LIST.
        selectedTab.value = if (position == 1) SelectedTab.CALENDAR else SelectedTab.LIST
    }

    enum class SelectedTab {
        LIST,
        CALENDAR
    }
}
