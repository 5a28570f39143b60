/*
 * Renders one search suggestion row: a recipe shows a tinted fixed icon, and a cook shows a
 * circle-cropped image loaded by Glide. Taps are reported through the supplied callback. Holders
 * are reused, so bind resets the icon, title and click listener on every call. The Factory
 * inflates the row binding and wraps it in a holder.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.bumptech.glide.request.RequestOptions
import com.tallerio.application.common.resolveThemeColor

class SearchSuggestionViewHolder(
    private val binding: SearchSuggestionItemBinding,
    private val onSearchSuggestionClicked: (SearchSuggestion) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val itemContext: Context get() = itemView.context

    fun bind(item: SearchSuggestion) {
        when (item) {
            is SearchSuggestion.RecipeSuggestion -> {
                val colorOnBackground = itemContext.resolveThemeColor(
                    com.google.android.material.R.attr.colorOnBackground
                )
                // The tint is set on every recipe bind because the cook branch clears it.
                binding.icon.setColorFilter(colorOnBackground)
                // Cancels any pending cook image load on this view, so a late Glide result cannot
                // replace the recipe icon.
                Glide.with(itemContext).clear(binding.icon)
                binding.icon.setImageResource(R.drawable.S1)
                binding.title.text = item.recipe.title
            }

            is SearchSuggestion.CookSuggestion -> {
                val suggestedCatalog = item.cook
                // The image is cropped to a circle and sized by ImageSizes.defaultSize(), and
                // R.drawable.c1 shows until it loads.
                Glide.with(itemContext)
                    .load(suggestedCatalog.imageUrl)
                    .circleCrop()
                    .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                    .placeholder(R.drawable.c1)
                    .into(binding.icon)
                // Holders are recycled, so a tint left from an earlier recipe binding must be
                // cleared or it would colour the cook image.
                binding.icon.clearColorFilter()
                binding.title.text = suggestedCatalog.name
            }
        }
        // The listener captures this bind's item, so rebinding replaces it and a tap reports the
        // current suggestion.
        binding.container.setOnClickListener {
            onSearchSuggestionClicked(item)
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onSearchSuggestionClicked: (SearchSuggestion) -> Unit
        ): SearchSuggestionViewHolder {
            // attachToParent is false because RecyclerView adds the row itself, but the parent is
            // still passed so its layout params apply.
            val binding = SearchSuggestionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SearchSuggestionViewHolder(binding, onSearchSuggestionClicked)
        }
    }
}
