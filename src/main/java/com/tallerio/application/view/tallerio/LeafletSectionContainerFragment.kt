/*
 * Shows up to three leaflet sections in a ViewPager2 linked to a TabLayout, with a row of reel
 * bubbles and a dismissible in-app notification banner above them. onViewCreated wires the banner
 * buttons and bubble clicks to the fragment-scoped view model. It then builds the pager, picks a
 * starting tab from a launcher shortcut or deep-link argument, and starts observing. UI state
 * fills the banner and the bubble list. Effects switch tabs, pass deep-link URLs to the
 * activity-scoped MainViewModel, or open the reels screen, and returning from it refreshes the
 * bubbles.
 */
package com.tallerio.application.view.tallerio

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tallerio.application.MainViewModel
import com.tallerio.application.R
import com.tallerio.application.common.AppAnalytics
import com.tallerio.application.modules.SettingsModule
import com.tallerio.application.view.favourites.FavouriteLeafletListFragment
import com.tallerio.application.view.localization.TallerioCloseToMeFragment
import com.tallerio.application.view.reels.ReelsActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyvodex.ad.LeafletSectionContainerBinding
import com.cyvodex.ad.ReelsBubblesAdapter
import com.cyvodex.ad.SpacingItemDecoration
import com.cyvodex.ad.dp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LeafletSectionContainerFragment : TallerioFragmentBase() {
    companion object {
        /**
         * Argument key whose value is compared to the same action string the close-to-me launcher
         * shortcut uses.
         */
        private const val deepLinkActionKey = "deepLinkAction"
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so no views are kept
     * after the view is destroyed.
     */
    private var _binding: LeafletSectionContainerBinding? = null

    /**
     * Throws if read outside the view lifecycle, for example from a callback that arrives after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var settingsModule: SettingsModule

    private val viewModel: LeafletSectionContainerViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var reelsBubblesAdapter: ReelsBubblesAdapter

    /**
     * Order must match the SectionPagerAdapter position constants, because configureTab looks
     * titles up by pager position.
     */
    private val sectionTitles = listOf(
        R.string.tallerio_tab_all_tallerio,
        R.string.tallerio_tab_notebook,
        R.string.tallerio_tab_close_to_me,
    )

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val reelsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onReelsResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LeafletSectionContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reelsBubblesAdapter = ReelsBubblesAdapter(viewModel::onReelBubbleClicked)

        binding.inAppNotificationDismissContainer.dismissButton.setOnClickListener(::onDismissClicked)
        binding.inAppNotificationDismissContainer.cancelButton.setOnClickListener(::onHideClicked)
        binding.inAppNotificationDismissContainer.checkButton.setOnClickListener(::onCheckClicked)

        binding.reelBubblesRecyclerView.adapter = reelsBubblesAdapter
        binding.reelBubblesRecyclerView.addItemDecoration(SpacingItemDecoration(8.dp()))

        // setupViewPager must run first, because the setCurrentItem calls in handleShortcutIntent
        // need the adapter in place.
        setupViewPager()
        handleShortcutIntent()
        registerObservers()
    }

    private fun handleShortcutIntent() {
        // Reads the host activity's intent, not the fragment arguments. An unmatched or null
        // action leaves the pager on position 0.
        when (requireActivity().intent.action) {
            "shortcut.favourites" -> {
                AppAnalytics.trackFavouriteStoresShortcut()
                binding.viewPager.setCurrentItem(SectionPagerAdapter.POSITION_FAVOURITES, false)
            }
            "shortcut.all_tallerio" -> {
                binding.viewPager.setCurrentItem(SectionPagerAdapter.POSITION_ALL_TALLERIO, false)
            }
            "shortcut.close_to_me" -> {
                binding.viewPager.setCurrentItem(SectionPagerAdapter.POSITION_CLOSE_TO_ME, false)
            }
        }

        // A deep link passed in the arguments can also request the close-to-me tab
        if (arguments?.getString(deepLinkActionKey) == "shortcut.close_to_me") {
            // Posted so the selection runs on a later pass of the main loop, after the immediate
            // selections above.
            binding.viewPager.post {
                selectCloseToMeTab()
            }
        }
    }

    private fun selectCloseToMeTab() {
        binding.viewPager.setCurrentItem(SectionPagerAdapter.POSITION_CLOSE_TO_ME, false)
    }

    private fun registerObservers() {
        // Bound to viewLifecycleOwner so delivery stops when the view and its binding go away.
        viewModel.effects.observe(viewLifecycleOwner, ::handleEvent)
        viewModel.uiState.observe(viewLifecycleOwner, ::handleUiState)
    }

    /**
     * Handles one-off effects. A deep link reaches MainViewModel as a bare Intent carrying only
     * the parsed URL as its data.
     */
    private fun handleEvent(event: LeafletSectionContainerViewModel.Effect) {
        when (event) {
            is LeafletSectionContainerViewModel.Effect.SwitchInitialTab -> binding.viewPager.setCurrentItem(event.position, false)
            is LeafletSectionContainerViewModel.Effect.HandleDeepLink -> mainViewModel.handleDeepLinkIntent(Intent().apply { data = Uri.parse(event.url) })
            is LeafletSectionContainerViewModel.Effect.OpenReel -> reelsLauncher.launch(ReelsActivity.createIntent(requireContext(), event.reelId))
        }
    }

    /**
     * Banner fields are rewritten only when a notification is present. When it is null the
     * container is hidden and the old texts stay. An empty title becomes INVISIBLE and keeps its
     * space, while an empty badge or missing deep link becomes GONE and collapses.
     */
    private fun handleUiState(uiState: LeafletSectionContainerViewModel.UiState) {
        reelsBubblesAdapter.submitList(uiState.reelBubbles)

        with (binding) {
            uiState.inAppNotification?.let {
                with (inAppNotificationDismissContainer) {
                    headerTextView.text = it.title.orEmpty()
                    headerTextView.visibility = if (it.title.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

                    description.text = it.message.orEmpty()
                    checkButton.visibility = if (it.deeplink.isNullOrEmpty()) View.GONE else View.VISIBLE
                    badgeTextView.text = it.badge.orEmpty()
                    badgeTextView.visibility = if (it.badge.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }

            inAppNotificationDismissContainer.root.visibility = if (uiState.inAppNotification != null) View.VISIBLE else View.GONE
            reelBubblesRecyclerView.visibility = if (uiState.reelBubbles.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Dismiss and cancel both end in the same view model call, so the two buttons behave
     * identically here.
     */
    private fun onDismissClicked(view: View) {
        viewModel.onInAppNotificationDismissed()
    }

    private fun onHideClicked(view: View) {
        viewModel.onInAppNotificationDismissed()
    }

    private fun onCheckClicked(view: View) {
        viewModel.onInAppNotificationDeepLinkClicked()
    }

    /**
     * Refreshes the bubbles whatever the result code or returned data.
     */
    private fun onReelsResult(result: ActivityResult) {
        viewModel.refreshReelBubbles()
    }

    private fun setupViewPager() {
        // Uses childFragmentManager and the view lifecycle so the page fragments belong to this
        // fragment and follow its view.
        binding.viewPager.adapter = SectionPagerAdapter(
            fragmentManager = childFragmentManager,
            lifecycle = viewLifecycleOwner.lifecycle,
            settingsModule = settingsModule,
        )
        // The mediator creates one tab per adapter item, so with two items only the first two
        // titles are used.
        TabLayoutMediator(binding.tabs, binding.viewPager, ::configureTab).attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = resources.getString(sectionTitles[position])
    }

    /**
     * Maps fixed positions to page fragments. The item count decides whether the last page exists.
     */
    class SectionPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val settingsModule: SettingsModule,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        companion object {
            const val POSITION_ALL_TALLERIO = 0
            const val POSITION_FAVOURITES = 1
            const val POSITION_CLOSE_TO_ME = 2
        }

        /**
         * Each call builds a new page instance. Positions outside 0 to 2 throw.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            POSITION_ALL_TALLERIO -> TallerioListFragment.create()
            POSITION_FAVOURITES -> FavouriteLeafletListFragment.newInstance()
            POSITION_CLOSE_TO_ME -> TallerioCloseToMeFragment.newInstance()
            else -> throw IllegalArgumentException("Not supported position")
        }

        // The close-to-me tab is only shown when the settings allow it
        override fun getItemCount(): Int = if (settingsModule.isLocationFeaturesEnabled()) {
            // Three pages include close-to-me at position 2. Two pages drop only that last
            // position, so positions 0 and 1 keep their meaning.
            3
        } else {
            2
        }
    }
}
