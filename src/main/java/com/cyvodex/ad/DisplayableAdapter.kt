/*
 * Shows a list of opening-hour items in a RecyclerView, one inflated row per item with a day label
 * and an hours text. Lists are submitted whole, and DIFF lets DiffUtil work out which rows were
 * added, moved or changed.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R

/**
 * Opening hours of a store, one day per row.
 */
class DisplayableAdapter : ListAdapter<OpeningHourItem, DisplayableAdapter.Holder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.opening_hour_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // dayLabelRes is a string resource id, so setText resolves it against the row's context.
        holder.day.setText(item.dayLabelRes)
        holder.hours.text = item.hours
    }

    /**
     * Looks both text views up once when the row is created, so rebinding a recycled row only sets
     * text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val day: TextView = view.findViewById(R.id.opening_hour_day)
        val hours: TextView = view.findViewById(R.id.opening_hour_hours)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OpeningHourItem>() {
            // The day label identifies a row, so two items with the same label in one list count
            // as the same row when diffing.
            override fun areItemsTheSame(oldItem: OpeningHourItem, newItem: OpeningHourItem) = oldItem.dayLabelRes == newItem.dayLabelRes
            override fun areContentsTheSame(oldItem: OpeningHourItem, newItem: OpeningHourItem) = oldItem == newItem
        }
    }
}
