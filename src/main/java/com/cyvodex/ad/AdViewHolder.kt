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

        viewPager2AdPresenter.registerPendingAction(bindingAdapterPosition) {
            // bindingAdapterPosition is read again when the pending action runs, so it may differ
            // from the bind-time value if the holder has moved.
            blockHelper.refreshBlockState(bindingAdapterPosition)
        }
    }
}
