package com.tallerio.application.view.reels

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tallerio.application.data.model.Reel
import com.cyvodex.ad.BaseFragmentStateAdapter
import com.cyvodex.ad.hU1

class ReelsPagerAdapter(fragmentActivity: FragmentActivity) : BaseFragmentStateAdapter(fragmentActivity) {

    private val reels = mutableListOf<Reel<*>>()

    @hU1("NotifyDataSetChanged")
    fun submitReels(newData: List<Reel<*>>) {
        // The whole list is replaced, so every page is rebuilt from the new data.
        reels.clear()
        reels.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reels.size

    override fun createFragment(position: Int): Fragment {
        // Position must be below reels.size, the count reported to the pager.
        return ReelsPreviewFragment.newInstance(reels[position])
    }
}
