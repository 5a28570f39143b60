/*
 * Each submitted list is diffed with DIFF; onCreateViewHolder inflates one label per row and
 * onBindViewHolder sets its title and tap handler.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R

/** Row of reel bubbles over the leaflet tabs; a tap hands the bubble to [onBubbleClicked]. */
class ReelsBubblesAdapter(
    private val onBubbleClicked: (ReelBubble) -> Unit,
) : ListAdapter<ReelBubble, ReelsBubblesAdapter.BubbleViewHolder>(DIFF) {

    /**
     * The item layout's root must be a TextView or the cast throws; it is inflated unattached
     * because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BubbleViewHolder =
        BubbleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reel_bubble_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: BubbleViewHolder, position: Int) {
        val bubble = getItem(position)
        holder.label.text = bubble.title
        // The listener captures this position's bubble; rebinding a recycled holder replaces it,
        // so a tap reports the bubble shown now.
        holder.label.setOnClickListener { onBubbleClicked(bubble) }
    }

    class BubbleViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ReelBubble>() {
            override fun areItemsTheSame(oldItem: ReelBubble, newItem: ReelBubble) = oldItem.id == newItem.id
            // Data-class equality over all five fields, so a change in count or position also
            // rebinds a row, though only the title is shown.
            override fun areContentsTheSame(oldItem: ReelBubble, newItem: ReelBubble) = oldItem == newItem
        }
    }
}
