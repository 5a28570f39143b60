/*
 * Feeds a RecyclerView grid from a list of OfflineLeaflet. setItems swaps in the whole list and
 * makes the view rebind every row. Each row holder is built with the same listener, so a tap in
 * any row reaches whoever supplied it.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.R
import com.tallerio.application.models.OfflineLeaflet
import com.tallerio.application.view.offlines.OfflineLeafletHolder

/** Grid of the saved leaflets. */
class OfflineTallerioAdapter(
    context: Context,
    private val listener: OfflineLeafletListener
) : RecyclerView.Adapter<OfflineLeafletHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var items: List<OfflineLeaflet> = emptyList()

    /**
     * The caller's list is kept by reference, not copied. notifyDataSetChanged rebinds all rows
     * with no per-item animation.
     */
    fun setItems(items: List<OfflineLeaflet>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OfflineLeafletHolder(inflater.inflate(R.layout.offline_leaflet_item, parent, false), listener)

    override fun onBindViewHolder(holder: OfflineLeafletHolder, position: Int) {
        // The holder picks its placeholder from the position, so it is set before bind.
        holder.setPosition(position)
        holder.bind(items[position])
    }
}
