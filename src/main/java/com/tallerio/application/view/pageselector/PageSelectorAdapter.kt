/*
 * Shows page thumbnails in a RecyclerView with one row highlighted. setPageSelectors copies the
 * given list into the adapter's own list, and setSelectedPosition stores a row index; both rebind
 * every row. onBindViewHolder marks a row selected only when its index equals that stored index.
 * Taps go through each holder to the shared OnPageClickListener, which receives the tapped item's
 * page number rather than its row index.
 */
package com.tallerio.application.view.pageselector

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tallerio.application.R
import com.tallerio.application.view.pageselector.model.PageSelector
import com.cyvodex.ad.PageSelectorItemBinding

class PageSelectorAdapter(
    private val onClickListener: OnPageClickListener
) : RecyclerView.Adapter<PageSelectorAdapter.PageViewHolder>() {

    interface OnPageClickListener {
        fun onPageSelected(position: Int)
    }

    private val pageSelectors = ArrayList<PageSelector>()
    /**
     * -1 matches no row index, so every row is drawn dimmed until setSelectedPosition is called.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val itemBinding =
            PageSelectorItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return PageViewHolder(itemBinding, onClickListener)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val pageSelector = pageSelectors[position]
        holder.bind(pageSelector, selectedPosition == position)
    }

    override fun getItemCount() = pageSelectors.size

    class PageViewHolder(
        private val binding: PageSelectorItemBinding,
        private val listener: OnPageClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            pageSelector: PageSelector,
            isSelected: Boolean
        ) {
            binding.apply {
                Glide.with(thumbnail.context).load(pageSelector.pageThumbnailUrl).into(thumbnail)
                pageNumberText.text = pageSelector.pageNumber.toString()
                // Passes pageNumber, while setSelectedPosition expects a row index, so the two
                // agree only when page numbers match list indices.
                root.setOnClickListener { listener.onPageSelected(pageSelector.pageNumber) }
                // Both branches set the background and alpha because holders are reused; without
                // the else branch, a recycled row could keep the selected look.
                if (isSelected) {
                    thumbnail.setBackgroundResource(R.drawable.selected_thumbnail_border)
                    thumbnail.alpha = SELECTED_ALPHA
                    pageNumberText.alpha = SELECTED_ALPHA
                } else {
                    thumbnail.background = null
                    thumbnail.alpha = DIMMED_ALPHA
                    pageNumberText.alpha = DIMMED_ALPHA
                }

            }
        }

        companion object {
            private const val SELECTED_ALPHA = 1f
            private const val DIMMED_ALPHA = 0.6f
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row, because both the previously selected row and the newly selected row
        // must redraw.
        notifyDataSetChanged()

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPageSelectors(pageSelectors: List<PageSelector>) {
        this.pageSelectors.clear()
        this.pageSelectors.addAll(pageSelectors)
        notifyDataSetChanged()
    }
}
