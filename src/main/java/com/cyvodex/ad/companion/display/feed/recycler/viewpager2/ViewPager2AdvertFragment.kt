/*
 * Shows one advert page in the pager and wires it to a block controller. newInstance sets the
 * presenter, controller and position; onViewCreated then fetches the advert container for that
 * position, binds it into the inflated layout, and registers an action that refreshes the block
 * state. If any of these values or the container is missing, the page stays empty.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvodex.ad.AdvertPageBlockController
import com.cyvodex.ad.PairLayoutBinding
import com.cyvodex.ad.companion.display.feed.recycler.viewpager2.ItemPosition.ContentPosition

/** IMPORTANT to use ViewPager2AdvertFragment.newInstance() method to properly create fragment */
internal class ViewPager2AdvertFragment : Fragment() {
    public var viewPager2Presenter: ViewPager2AdPresenter? = null
    public var blockController: AdvertPageBlockController? = null
    public var position: Int? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws.
     */
    private var _binding: PairLayoutBinding? = null
    private val binding: PairLayoutBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so the fields set by newInstance, across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PairLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the view hierarchy is not held after the view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adPosition = position ?: return
        val adPresenter = viewPager2Presenter ?: return
        val blockController = blockController ?: return
        val container = adPresenter.getAdContainer(ContentPosition(adPosition)) ?: return
        blockController.bindAdView(
            adView = container,
            binding = binding,
            position = adPosition
        )
        // The presenter keeps this action for the page's position. When run, it refreshes the
        // block state for that same position.
        adPresenter.registerPendingAction(adPosition) {
            blockController.refreshBlockState(adPosition)
        }
    }

    public companion object {
        public fun newInstance(
            viewPager2AdPresenter: ViewPager2AdPresenter,
            viewPager2AdvertWithBlockUserController: AdvertPageBlockController,
            position: Int
        ): ViewPager2AdvertFragment {
            val fragment = ViewPager2AdvertFragment()
            fragment.viewPager2Presenter = viewPager2AdPresenter
            fragment.blockController = viewPager2AdvertWithBlockUserController
            fragment.position = position
            return fragment
        }
    }
}
