/*
 * Sets the insets around each RecyclerView item from its holder type and position. Full-width and
 * search-suggestion holders get no inset, and recipe-count holders get side insets only. Every
 * other item is spaced on its top and sides, and the last item is also padded below.
 */
package com.cyvodex.ad

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallerio.application.view.recipe.list.RecipeCountViewHolder

class ArticleSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // item position
        val position = parent.getChildLayoutPosition(view)
        val holder = parent.getChildViewHolder(view)

        // Branches are checked in order, so a full-width or recipe holder in the last position
        // keeps its own insets and gets no bottom padding.
        when {
            isFullWidthHolder(holder) -> {
                outRect.apply {
                    top = 0
                    bottom = 0
                    left = 0
                    right = 0
                }
            }
            isRecipeHolder(parent.getChildViewHolder(view)) -> {
                outRect.apply {
                    top=0
                    bottom = 0
                    left = spacing
                    right = spacing
                }
            }
            // With spacing 8 and 5 items, position 4 gets 8 on all sides, while positions 0 to 3
            // get 8 on top and 0 below.
            position == state.itemCount -1 -> {
                outRect.apply {
                    top = spacing
                    bottom = spacing
                    left = spacing
                    right = spacing
                }
            }
            else -> {
                outRect.apply {
                    top = spacing
                    bottom = 0
                    left = spacing
                    right = spacing
                }
            }
        }

    }

    private fun isFullWidthHolder(holder: RecyclerView.ViewHolder) =
        holder is FullWidthItemViewHolder || holder is SearchSuggestionViewHolder

    private fun isRecipeHolder(holder: RecyclerView.ViewHolder) =
        holder is RecipeCountViewHolder
}
