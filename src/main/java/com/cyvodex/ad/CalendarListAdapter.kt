package com.cyvodex.ad

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R
import com.tallerio.application.data.model.CalendarItem

/**
 * Rows of the shopping days list: date, day, title, description and a status icon. A missing
 * description is filled in for open and closed days; custom days keep their own text.
 */
class CalendarListAdapter : ListAdapter<CalendarItem, CalendarListAdapter.CalendarItemViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarItemViewHolder =
        CalendarItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.calendar_list_item, parent, false))

    override fun onBindViewHolder(holder: CalendarItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CalendarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageType: ImageView = view.findViewById(R.id.image_type)
        private val textDate: TextView = view.findViewById(R.id.text_date)
        private val textDay: TextView = view.findViewById(R.id.text_day)
        private val textDayTitle: TextView = view.findViewById(R.id.text_day_title)
        private val textDescription: TextView = view.findViewById(R.id.text_description)

        fun bind(item: CalendarItem) {
            val context = itemView.context
            // All texts are set before the status check, so a recycled row never keeps the
            // previous item's text.
            textDayTitle.text = item.title
            textDescription.text = item.customDescription
            textDay.text = item.getDayLabel(true, context.getString(R.string.tomorrow_label))
            textDate.text = item.formatShortDate()
            when (item.status ?: return) {
                CalendarItem.Status.OPENED -> {
                    imageType.setImageResource(R.drawable.ic_circle_check)
                    imageType.setColorFilter(ContextCompat.getColor(context, R.color.status_open), PorterDuff.Mode.SRC_IN)
                    if (item.customDescription == null) {
                        textDescription.setText(R.string.calendar_open_default_description)
                    }
                }
                CalendarItem.Status.CLOSED -> {
                    imageType.setImageResource(R.drawable.ic_circle_cross)
                    imageType.setColorFilter(ContextCompat.getColor(context, R.color.status_closed), PorterDuff.Mode.SRC_IN)
                    if (item.customDescription == null) {
                        textDescription.setText(R.string.calendar_closed_default_description)
                    }
                }
                CalendarItem.Status.CUSTOM -> {
                    imageType.setImageResource(R.drawable.ic_circle_check)
                    imageType.setColorFilter(ContextCompat.getColor(context, R.color.status_custom), PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CalendarItem>() {
            override fun areItemsTheSame(oldItem: CalendarItem, newItem: CalendarItem) = oldItem.date == newItem.date
            override fun areContentsTheSame(oldItem: CalendarItem, newItem: CalendarItem) = oldItem == newItem
        }
    }
}
