/*
 * Supplies a ViewPager2 with two calendar pages: index 0 creates the list fragment and index 1 the
 * calendar fragment.
 */
package com.tallerio.application.view.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CalendarPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Only positions 0 and 1 can be requested, since getItemCount returns 2; any other index
        // throws.
        return when (position) {
            POSITION_LIST -> CalendarListFragment.create()
            POSITION_CALENDAR -> CalendarFragment.newInstance()
            else -> throw IllegalArgumentException("Unsupported position")
        }
    }

    companion object {

        const val POSITION_LIST = 0

        const val POSITION_CALENDAR = 1

        private const val POSITION_OTHER = 2
    }
}
