/*
 * Builds the two-line info block from the calendar items as a cached Result flow, and the flow
 * emits nothing when a boolean resource flag is off. The first line comes from whichever of the
 * first two items first has a status. It combines a before-now or after-now text, that item's day
 * label and a status text, along with a banner color. The second line takes the first item's
 * custom subtitle and, when it parses, its custom text color.
 */
package com.tallerio.application.data.interactors

import android.content.Context
import android.graphics.Color
import com.tallerio.application.R
import com.tallerio.application.common.CachedInteractor
import com.tallerio.application.common.Result
import com.tallerio.application.common.wrapToResultFlow
import com.tallerio.application.data.model.CalendarItem
import javax.inject.Singleton
import com.cyvodex.ad.CalendarSource
import com.cyvodex.ad.DispatchersProvider
import com.cyvodex.ad.MenuAdditionalInfo
import kotlinx.coroutines.flow.Flow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.MainScope
import java.util.GregorianCalendar

@Singleton
class MenuAdditionalInfoInteractor @Inject constructor(
    dispatchersProvider: DispatchersProvider,
    @ApplicationContext private val context: Context,
    private val calendarRepository: CalendarSource
) : CachedInteractor<Unit, Result<MenuAdditionalInfo>>(MainScope()) {

    override val dispatcher: CoroutineDispatcher = dispatchersProvider.io()

    override fun createObservable(params: Unit): Flow<Result<MenuAdditionalInfo>> {
        // The flag is read on each createObservable call. When it is false, emptyFlow completes at
        // once, so the collector receives no Result at all, not even an error.
        val isEnabled = context.resources.getBoolean(R.bool.e)
        return if (isEnabled) {
            wrapToResultFlow {
                // A null list is treated like an empty one. Both builders then return null, so the
                // title and subtitle are empty, the background falls back to R.color.o0 and the
                // text color is null.
                val allItems: List<CalendarItem> = calendarRepository.getAllItems().orEmpty()
                val firstLineData = createFirstLineData(allItems)
                val secondLineData = createSecondLineData(allItems)
                MenuAdditionalInfo(
                    title = firstLineData?.text.orEmpty(),
                    subtitle = secondLineData?.text.orEmpty(),
                    backgroundColorRes = firstLineData?.bannerColor ?: R.color.o0,
                    textColor = secondLineData?.customTextColor
                )
            }
        } else {
            emptyFlow()
        }
    }

    private fun createFirstLineData(items: List<CalendarItem>): FirstLineData? {
        if (items.isNotEmpty()) {
            var selectedItem: CalendarItem? = null

            // Only the first two items are checked. With statuses [null, CLOSED] the second item
            // is used, and with [null, null, OPENED] none is, so the first line is null.
            if (items.first().status != null) {
                selectedItem = items.first()
            } else if (items.size > 1 && items[1].status != null) {
                selectedItem = items[1]
            }

            if (selectedItem == null) {
                return null
            }

            val firstLineDataBuilder = StringBuilder()
            val currentDate = GregorianCalendar().time
            val itemDate = selectedItem.date

            // A date strictly after the current time selects R.string.Yc. An equal or earlier date
            // selects R.string.Xc.
            if (itemDate.after(currentDate)) {
                firstLineDataBuilder.append(context.getString(R.string.Yc))
            } else {
                firstLineDataBuilder.append(context.getString(R.string.Xc))
            }

            firstLineDataBuilder.append(" (")
            firstLineDataBuilder.append(
                selectedItem.getDayLabel(
                    false,
                    context.getString(R.string.Yc)
                )
            )
            firstLineDataBuilder.append(") - ")

            val bannerColor: Int
            // Each listed status sets the banner color and appends its text, and CUSTOM appends
            // the item's own description. Any other status throws IllegalStateException out of
            // this builder.
            when (selectedItem.status) {
                CalendarItem.Status.OPENED -> {
                    bannerColor = R.color.o0
                    firstLineDataBuilder.append(context.getString(R.string.k0))
                }
                CalendarItem.Status.CLOSED -> {
                    bannerColor = R.color.n0
                    firstLineDataBuilder.append(context.getString(R.string.d0))
                }
                CalendarItem.Status.CUSTOM -> {
                    bannerColor = R.color.o0
                    firstLineDataBuilder.append(selectedItem.customDescription)
                }
                else -> throw IllegalStateException("Unknown calendar item status")
            }
            return FirstLineData(firstLineDataBuilder.toString(), bannerColor)
        } else {
            return null
        }
    }

    private fun createSecondLineData(items: List<CalendarItem>): SecondLineData? {
        if (items.isNotEmpty()) {
            // This always uses the first item, even when the first line was built from the second
            // item.
            val item = items.first()

            var customTextColor: Int? = null
            try {
                // If the color string can't be parsed, parseColor throws. The exception is
                // swallowed, so customTextColor stays null and the rest of the result is still
                // built.
                customTextColor = Color.parseColor(item.customDrawerSubtitleColor)
            } catch (ignore: Exception) {
            }

            return SecondLineData(item.customDrawerSubtitle, customTextColor)
        } else {
            return null
        }
    }

    data class SecondLineData(val text: String?, val customTextColor: Int?)
    data class FirstLineData(val text: String, val bannerColor: Int)
}
