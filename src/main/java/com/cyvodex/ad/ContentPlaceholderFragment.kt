package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A pager page that holds an advert's container (AdSupportedFragmentViewPager2Adapter): the container is moved
 * into the page when its view is made.
 */
class ContentPlaceholderFragment : Fragment() {
    private var adContainer: View? = null

    fun setAdContainer(container: View?) {
        adContainer = container
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            adContainer?.let { ad ->
                (ad.parent as? ViewGroup)?.removeView(ad)
                addView(ad)
            }
        }
}
