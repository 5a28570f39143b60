/*
 * Binds each leaflet of a fixed list to a cover row. Glide loads the cover image with the shared
 * default options, the store's visible name is shown, and a tap passes the leaflet to the
 * callback. The item count is the list's size.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.models.Leaflet

/** A row of leaflet covers (the search screen's popular leaflets); a tap reports the leaflet. */
class TallerioAdapter(
    private val tallerio: List<Leaflet>,
    private val onLeafletClick: (Leaflet) -> Unit
) : RecyclerView.Adapter<TallerioAdapter.LeafletViewHolder>() {

    class LeafletViewHolder(val binding: TallerioItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LeafletViewHolder(TallerioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LeafletViewHolder, position: Int) {
        val leaflet = tallerio[position]
        /**
         * Glide.with(view) ties the load to that view's lifecycle. into() on a recycled view
         * replaces its earlier request, so a fast scroll does not leave a stale cover in the row.
         */
        Glide.with(holder.binding.cover).load(leaflet.coverImageUrl)
            .apply(ImageLoadOptions.defaultOptions()).into(holder.binding.cover)
        holder.binding.storeName.text = leaflet.store.visibleName
        /**
         * Captures this row's leaflet, so a recycled row reports the one it now shows.
         */
        holder.binding.root.setOnClickListener { onLeafletClick(leaflet) }
    }

    override fun getItemCount(): Int = tallerio.size
}
