package com.cyvodex.ad

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.AdvertPageBlockUserHandler
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ViewPager2AdPresenter

class AdViewHolder(
    private val binding: PairLayoutBinding,
    private val viewPager2AdPresenter: ViewPager2AdPresenter,
    advertPageBlockUserHandler: AdvertPageBlockUserHandler
) : RecyclerView.ViewHolder(binding.root), AdViewBinder {

    private val blockHelper = AdvertPageBlockController(
        viewPager2AdPresenter, advertPageBlockUserHandler
    )

    override fun bind(adView: View) {
        // The position is captured at bind time here.
        blockHelper.bindAdView(adView, binding, bindingAdapterPosition)

        val position = bindingAdapterPosition
        viewPager2AdPresenter.registerPendingAction(position) {
            // The bind-time position is used when the pending action runs, so it matches
            // the registered page even if the holder has moved.
            blockHelper.refreshBlockState(position)
        }
    }
}
