/*
 * Backs the pager with a list of RecipeDetailsPage items and turns each one into a new fragment of
 * the matching kind. updateData swaps in the whole list and redraws every page, because no
 * per-item differences are worked out.
 */
package com.tallerio.application.view.recipe.details

import androidx.fragment.app.Fragment
import android.annotation.SuppressLint
import androidx.viewpager2.adapter.FragmentStateAdapter

class RecipeDetailsPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    private val items = mutableListOf<RecipeDetailsPage>()

    override fun createFragment(position: Int): Fragment {

        // This when covers every case of the sealed interface, so adding a page type forces a new
        // branch here.
        return when (val item = items[position]) {
            is RecipeDetailsPage.RecipeHeader -> {
                RecipeDetailsHeaderFragment.newInstance(item.recipe)
            }
            is RecipeDetailsPage.RecipeStepPage -> {
                RecipeStepFragment.newInstance(item.recipeStep)
            }
            is RecipeDetailsPage.RecipeEndPage -> {
                RecipeEndFragment.create()
            }

        }
    }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: List<RecipeDetailsPage>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }
}
