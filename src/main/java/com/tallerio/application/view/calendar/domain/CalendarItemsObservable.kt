package com.tallerio.application.view.calendar.domain

import com.tallerio.application.common.MutableInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.asResultFlow
import com.tallerio.application.data.model.CalendarItem
import com.cyvodex.ad.CalendarSource
import com.cyvodex.ad.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CalendarItemsObservable @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    private val calendarRepository: CalendarSource
) : MutableInteractor<Unit, Result<List<CalendarItem>>>() {

    /**
     * Repository reads run on the provider's background dispatcher, not the caller's.
     */
    override val dispatcher: CoroutineDispatcher = dispatchersProvider.background()

    /**
     * Takes no input. The repository's getPastItems (the days from today on) is handed to
     * asResultFlow, so the list arrives wrapped in Result.
     */
    override fun createObservable(params: Unit) = (calendarRepository::getPastItems).asResultFlow()
}
