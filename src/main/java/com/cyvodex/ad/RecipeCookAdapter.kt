/*
 * Shows recipe cooks in a RecyclerView, with each row holding a name, a pluralized recipe count
 * and a circle-cropped avatar. The adapter keeps its own list, which updateRecipeCooks replaces as
 * a whole, and the companion factory gives each holder the click callback.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tallerio.application.R

class RecipeCookAdapter(
    private val onCookClicked: (RecipeCook) -> Unit
): RecyclerView.Adapter<RecipeCookAdapter.RecipeCookViewHolder>() {

    /**
     * Elements are copied in, so later changes to the caller's list do not reach the adapter.
     */
    private val recipeCooks = mutableListOf<RecipeCook>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeCookViewHolder =
        RecipeCookViewHolder.create(parent, onCookClicked)

    override fun onBindViewHolder(holder: RecipeCookViewHolder, position: Int) {
        holder.bind(recipeCooks[position])
    }

    override fun getItemCount(): Int = recipeCooks.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateRecipeCooks(newRecipeCooks: List<RecipeCook>) {
        recipeCooks.clear()
        recipeCooks.addAll(newRecipeCooks)
        // Refreshes every row, since the new list is not diffed against the old one.
        notifyDataSetChanged()
    }

    class RecipeCookViewHolder(
        private val binding: RecipeCookItemBinding,
        private val onCookClicked: (RecipeCook) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipeCook: RecipeCook) {
            // The listener is set again on every bind, so a recycled row reports the cook it now
            // shows.
            binding.recipeCookContainer.setOnClickListener { onCookClicked(recipeCook) }
            binding.nameTextView.text = recipeCook.name
            // count is passed twice: once to pick the plural form and once as the format argument.
            binding.recipeCookRecipesCount.text = itemView.context.resources
                .getQuantityString(R.plurals.recipe_cook_recipes_count, recipeCook.count, recipeCook.count)

            Glide.with(binding.avatarImageView)
                .load(recipeCook.imageUrl)
                .circleCrop()
                .apply(RequestOptions.overrideOf(ImageSizes.defaultSize()))
                .placeholder(R.drawable.recipe_cook_avatar)
                .into(binding.avatarImageView)
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onCookClicked: (RecipeCook) -> Unit
            ): RecipeCookViewHolder {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val binding = RecipeCookItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return RecipeCookViewHolder(binding, onCookClicked)
            }
        }
    }
}
