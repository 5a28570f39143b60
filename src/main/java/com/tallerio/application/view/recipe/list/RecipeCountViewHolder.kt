/*
 * Shows one count text in the recipe list header row, set from a string resource id given by
 * RecipeListAdapter when it binds a HeaderItem.
 */
package com.tallerio.application.view.recipe.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.RecipeCountBinding

class RecipeCountViewHolder(
    private val binding: RecipeCountBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindCount(textRes: Int) {
        binding.countText.setText(textRes)
    }

    companion object {
        /**
         * The layout is inflated without attaching it to parent; RecyclerView attaches the view
         * itself.
         */
        fun create(parent: ViewGroup) = RecipeCountViewHolder(
            RecipeCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
