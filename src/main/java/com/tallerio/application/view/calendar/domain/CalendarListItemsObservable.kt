/*
 * Serves the upcoming calendar items to observers. Each subscription calls the repository's
 * getUpcomingItems through wrapToResultFlow, which delivers the list as a Result flow, and the
 * work runs on the background dispatcher from DispatchersProvider.
 */
package com.tallerio.application.view.calendar.domain

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.wrapToResultFlow
import com.tallerio.application.data.model.CalendarItem
import com.cyvodex.ad.CalendarSource
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CalendarListItemsObservable @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val calendarRepository: CalendarSource
) : MutableInteractor<Unit, Result<List<CalendarItem>>>() {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.background()

    /**
     * Takes no input; the block is handed to wrapToResultFlow instead of being called here.
     */
    override fun createObservable(params: Unit) = wrapToResultFlow {
        calendarRepository.getUpcomingItems()
    }
}
