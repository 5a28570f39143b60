/*
 * Default overlay handler that inflates one overlay per page position and caches it, shows
 * progress on its bar and, once the page is unblocked, reveals a next button that runs onNextClick
 * and loops a fading arrow animation.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.isVisible
import com.cyvodex.ad.AdvertBlockOverlayBinding

@Keep
class AdvertPageBlockUserHandlerDefaultImpl(
    private val context: Context,
    private val onNextClick: () -> Unit
) : AdvertPageBlockUserHandler {

    /**
     * Overlays are kept per position, so repeated calls for the same position reuse one view.
     */
    private val bindingMap = HashMap<Int, AdvertBlockOverlayBinding>()

    private val arrowAnimators = HashMap<AdvertBlockOverlayBinding, ValueAnimator>()

    private fun startAnimateArrows(binding: AdvertBlockOverlayBinding?) {
        if (binding == null) return
        // Cancelling the previous animator first keeps a binding from running two animations at
        // once.
        arrowAnimators.remove(binding)?.cancel()
        @Suppress("MagicNumber")
        val animation = ValueAnimator.ofInt(0, 3).setDuration(800L)
        @Suppress("MagicNumber")
        val alphaArray = listOf(0.5f, 0.25f, 0.1f)
        animation.addUpdateListener { animator ->
            val value = animator.animatedValue as Int
            binding?.apply {
                @Suppress("MagicNumber")
                arrowOne.alpha = alphaArray[(value + 2) % 3]
                @Suppress("MagicNumber")
                arrowTwo.alpha = alphaArray[(value + 1) % 3]
                @Suppress("MagicNumber")
                arrowThree.alpha = alphaArray[(value) % 3]
            }
        }
        animation.repeatCount = ValueAnimator.INFINITE
        animation.repeatMode = ValueAnimator.RESTART
        animation.start()
        arrowAnimators[binding] = animation
    }

    override fun createViewAboveAdvert(position: Int): View {
        var binding = bindingMap[position]
        if (binding == null) {
            binding = AdvertBlockOverlayBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
            bindingMap[position] = binding
        }
        return binding.root
    }

    /**
     * This only calls the interface's empty default.
     */
    override fun onAdvertPageUserBlocked(position: Int) {
        super.onAdvertPageUserBlocked(position)
    }

    override fun onAdvertPageUserUnblocked(position: Int) {
        bindingMap[position]?.nextButton?.setOnClickListener {
            onNextClick()
        }
        startAnimateArrows(bindingMap[position])
        bindingMap[position]?.nextButton?.isVisible = true
    }

    override fun onProgressChanged(position: Int, progress: Int) {
        bindingMap[position]?.progressBar?.progress = progress
    }
}
