/*
 * Shows categories in a RecyclerView. Lists submitted to the adapter are diffed with DIFF.
 * onCreateViewHolder inflates a CategoryItemBinding for each holder. onBindViewHolder passes the
 * item at that position, together with the one shared click listener, to the holder's bind().
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.models.Category

/** Grid of categories: image, name and leaflet count; a tap goes to [clickListener]. */
class CategoriesAdapter(
    private val clickListener: CategoryClickListener,
) : ListAdapter<Category, CategoriesAdapter.CategoryViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener)
    }

    class CategoryViewHolder(private val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(category: Category, clickListener: CategoryClickListener) {
            binding.categoryName.text = category.title
            // The count is turned into text first; an Int given straight to setText would be read
            // as a string resource id.
            binding.leafletNumber.text = category.visibleLeafletCount.toString()
            // Both branches set the visibility, so a recycled holder never keeps the indicator of
            // the category it showed before.
            binding.newIndicator.visibility =
                if (category.hasOnlineLeaflet()) View.VISIBLE else View.GONE
            // Glide ties the request to this image view, so a new load on a recycled view replaces
            // the earlier request.
            Glide.with(binding.imageView).load(category.logoUrl).into(binding.imageView)
            // The lambda captures this category; rebinding replaces the listener, so a tap reports
            // the category currently shown.
            binding.root.setOnClickListener { clickListener.onCategoryClick(category) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Category>() {
            // Rows match by name, so two categories with equal names count as the same item;
            // contents are compared with equals.
            override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
        }
    }
}
