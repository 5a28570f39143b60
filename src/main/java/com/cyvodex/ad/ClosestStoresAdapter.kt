/*
 * Lists stores in a RecyclerView. Lists submitted to the adapter are diffed by uid and by
 * equality. Each row is inflated from closest_store_item. Binding fills in the address and the
 * formatted distance, and sets a click listener that passes the store to onShowDetails.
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
import java.util.Locale

/**
 * The stores of one chain nearest to the user: address and distance; a tap opens the store's
 * details.
 */
class ClosestStoresAdapter(
    private val onShowDetails: (StoreInArea) -> Unit
) : ListAdapter<StoreInArea, ClosestStoresAdapter.Holder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.closest_store_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val store = getItem(position)
        // For example, route Main St, number 5 and city Town give "Main St 5, Town"; trim only
        // removes outer spaces, such as the leading one left by an empty route.
        holder.address.text = "${store.route} ${store.streetNumber}, ${store.city}".trim()
        // The distance is formatted by the companion's formatDistance, so the row shows metres or
        // kilometres as that function decides.
        holder.distance.text = formatDistance(store.distance)
        holder.itemView.setOnClickListener { onShowDetails(store) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val address: TextView = view.findViewById(R.id.closest_store_address)
        val distance: TextView = view.findViewById(R.id.closest_store_distance)
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the device locale. For example,
     * 1260 gives "1.3 km", 999 stays "999 m", and 1000 becomes "1.0 km".
     */
    companion object {
        /** Metres below one kilometre, kilometres with one decimal above it: 850 m, 1.2 km. */
        fun formatDistance(metres: Long): String =
            if (metres < 1000) "$metres m" else String.format(Locale.ROOT, "%.1f km", metres / 1000.0)

        private val DIFF = object : DiffUtil.ItemCallback<StoreInArea>() {
            // Identity by uid, contents by equals: a store that keeps its uid but differs under
            // equals is rebound in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: StoreInArea, newItem: StoreInArea) = oldItem.uid == newItem.uid
            override fun areContentsTheSame(oldItem: StoreInArea, newItem: StoreInArea) = oldItem == newItem
        }
    }
}
