/*
 * RecyclerView adapter that shows string tags, inflating a TagViewBinding for each holder and
 * wiring each tag's text view to one shared click callback. setTags replaces the whole list and
 * redraws every row.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TagAdapter @JvmOverloads constructor(
    private val onTagClicked: (String) -> Unit = {}
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    // The adapter keeps its own copy, so edits to the caller's list show only after setTags runs
    // again.
    private val tags = ArrayList<String>()

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder.create(parent, onTagClicked)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTags(newTags: List<String>) {
        tags.clear()
        tags.addAll(newTags)
        // No diff is computed, so every visible row rebinds.
        notifyDataSetChanged()
    }

    class TagViewHolder(
        private val binding: TagViewBinding,
        private val onTagClicked: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object ViewHolderFactory {
            fun create(
                parent: ViewGroup,
                onTagClicked: (String) -> Unit
            ): TagViewHolder {
                return TagViewHolder(
                    TagViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    onTagClicked
                )
            }
        }

        fun bind(tag: String) = with(binding) {
            tagTextView.text = tag
            // The listener is replaced on each bind, so a recycled holder reports its current tag
            // rather than an earlier one.
            tagTextView.setOnClickListener {
                onTagClicked(tag)
            }
        }

    }

}
