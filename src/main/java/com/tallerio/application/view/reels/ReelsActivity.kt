/*
 * Full-screen activity that shows reels in a pager driven by ReelsViewModel. onCreate wires the
 * view binding, the pager adapter and the retry button before it starts observing the ViewModel.
 * UI state switches between the progress, pager and offline-error views and resubmits the reel
 * list each time. Navigation events move the pager, and moving forward from the last page closes
 * the activity.
 */
package com.tallerio.application.view.reels

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import com.cyvodex.ad.ActivityReelsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReelsActivity : ReelsActivityBase() {
    companion object {
        fun createIntent(
            context: Context,
            reelId: String,
        ): Intent =
            Intent(context, ReelsActivity::class.java).apply {
                // The id travels as an intent extra under the literal key "reelId".
                putExtra("reelId", reelId)
            }
    }

    private lateinit var binding: ActivityReelsBinding
    private lateinit var pagerAdapter: ReelsPagerAdapter
    private val viewModel: ReelsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window is drawn behind the system
        // bars from the start.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = ActivityReelsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pagerAdapter = ReelsPagerAdapter(this)
        binding.reelsViewPager.adapter = pagerAdapter
        binding.retryButton.setOnClickListener { viewModel.retry() }

        // Observers are registered last because handleUiState uses pagerAdapter, which must
        // already be set.
        registerObservers()
    }

    override fun onStart() {
        super.onStart()

        // Setting both flags to false asks for light system-bar icons on the dark reel content;
        // doing this in onStart applies it each time the activity becomes visible.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
    }

    private fun registerObservers() {
        viewModel.uiState.observe(this, ::handleUiState)
        viewModel.navigationEvents.observe(this, ::handleEvent)
    }

    private fun handleUiState(uiState: ReelsViewModel.UiState) {
        // The progress bar shows whenever loading is unfinished, which can include the error state
        // shown just below.
        binding.progressBar.visibility = if (uiState.isLoaded.not()) View.VISIBLE else View.GONE
        binding.reelsViewPager.visibility = if (uiState.isLoaded) View.VISIBLE else View.GONE
        binding.offlineErrorContainer.visibility = if (uiState.isError) View.VISIBLE else View.GONE
        pagerAdapter.submitReels(uiState.reels)
    }

    private fun handleEvent(event: ReelsViewModel.NavigationEvent) {
        when (event) {
            is ReelsViewModel.NavigationEvent.OpenInitialReel -> {
                // Posting defers the jump until the pager has handled the pending submit and
                // layout; it moves without animation.
                binding.reelsViewPager.post {
                    binding.reelsViewPager.setCurrentItem(event.index, false)
                }
            }
            ReelsViewModel.NavigationEvent.NavigateToNextReel -> {
                // With 5 pages and currentItem 4, 4 + 1 equals 5, so the activity finishes. A null
                // adapter never matches, so the pager tries to advance instead.
                if (binding.reelsViewPager.adapter?.itemCount == binding.reelsViewPager.currentItem + 1) {
                    finish()
                } else {
                    binding.reelsViewPager.post {
                        binding.reelsViewPager.setCurrentItem(binding.reelsViewPager.currentItem + 1, true)
                    }
                }
            }
            ReelsViewModel.NavigationEvent.NavigateToPreviousReel -> {
                // Moves back one page with animation, posted like the forward move.
                binding.reelsViewPager.post {
                    binding.reelsViewPager.setCurrentItem(binding.reelsViewPager.currentItem - 1, true)
                }
            }
        }
    }
}
