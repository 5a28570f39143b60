/*
 * Shows each word of a fixed list as a text row with its subtitle hidden. A tap hands that row's
 * word to the callback.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Popular words of the search start screen; a tap searches the word. */
class SuggestionsAdapter(
    private val words: List<String>,
    private val onWordClick: (String) -> Unit
) : RecyclerView.Adapter<SuggestionsAdapter.WordViewHolder>() {

    class WordViewHolder(val binding: SearchTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WordViewHolder(SearchTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        val word = words[position]
        holder.binding.text.text = word
        /**
         * Set to GONE on every bind, so a recycled row never keeps a visible subtitle.
         */
        holder.binding.subtitle.visibility = View.GONE
        /**
         * The new listener captures this position's word and replaces the one from the row's
         * earlier use, so a tap reports the word now shown.
         */
        holder.binding.root.setOnClickListener { onWordClick(word) }
    }

    override fun getItemCount(): Int = words.size
}
