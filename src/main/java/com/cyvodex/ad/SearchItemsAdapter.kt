package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.models.Leaflet

/**
 * Suggestions while typing. A group holding one leaflet opens that leaflet; every other row is
 * picked as the search.
 */
class SearchItemsAdapter(
    items: List<SearchItem>,
    private val onHintSelected: (SearchItem) -> Unit,
    private val onLeafletSelected: (Leaflet) -> Unit
) : RecyclerView.Adapter<SearchItemsAdapter.HintViewHolder>() {

    // The matched stores' leaflets (TallerioSearchItem, no keyword) are no hint of their own: the typed-phrase row lists them.
    private val items = items.filter { it !is TallerioSearchItem }

    class HintViewHolder(val binding: SearchTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HintViewHolder(SearchTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HintViewHolder, position: Int) {
        val item = items[position]
        holder.binding.text.text = item.keyWord
        val subtitle = item.getSubtitle()
        holder.binding.subtitle.text = subtitle
        holder.binding.subtitle.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        holder.binding.root.setOnClickListener {
            if (item is TallerioGroupItem && !item.isExpandable()) {
                onLeafletSelected(item.tallerio[0])
            } else {
                onHintSelected(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
