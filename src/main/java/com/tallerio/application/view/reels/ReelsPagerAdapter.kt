package com.tallerio.application.view.reels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tallerio.application.data.model.Reel
import androidx.viewpager2.adapter.FragmentStateAdapter
import android.annotation.SuppressLint

class ReelsPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val reels = mutableListOf<Reel<*>>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitReels(newData: List<Reel<*>>) {
        // The whole list is replaced; a page is rebuilt where its reel changed.
        reels.clear()
        reels.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reels.size

    // The id joins the reel's content to its position, so an unchanged reel keeps its page.
    override fun getItemId(position: Int): Long = (reels[position].hashCode().toLong() shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean = reels.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment {
        // Position must be below reels.size, the count reported to the pager.
        return ReelsPreviewFragment.newInstance(reels[position])
    }
}
