/*
 * Shows one reel full screen. Each UI state from the preview view model sets the title and loads
 * the reel icon with Glide, and the icon's dominant color tints a gradient. For leaflet reels it
 * also loads a rounded leaflet page and shows a call-to-action button. The progress view is driven
 * only after that page has loaded, which contentLoaded tracks: the flag is reset on every state
 * and saved across recreation. Edge taps and progress callbacks go to the preview view model,
 * whose events are forwarded to the activity-scoped reels view model for navigation, analytics and
 * opening leaflets.
 */
package com.tallerio.application.view.reels

import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tallerio.application.ImagesActivityBase
import com.tallerio.application.common.Extensions
import com.tallerio.application.common.viewRelated.reels.ReelsProgressView
import com.tallerio.application.data.model.Reel
import dagger.hilt.android.AndroidEntryPoint
import com.cyvodex.ad.DensityUtils
import com.cyvodex.ad.ImageSizeUtils
import com.cyvodex.ad.ReelsPreviewBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import androidx.core.view.ViewCompat
import java.util.concurrent.atomic.AtomicBoolean

@AndroidEntryPoint
class ReelsPreviewFragment : ReelsPreviewFragmentBase() {

    /**
     * Holds the inflated layout. Reads go through viewBinding, which throws if this is still null,
     * so the view must be created before any UI handler runs.
     */
    private var binding: ReelsPreviewBinding? = null

    private val previewViewModel: ReelPreviewViewModel by viewModels()
    private val reelsViewModel: ReelsViewModel by activityViewModels()
    /**
     * Set to true only by the leaflet page's load callback. For non-leaflet reels it stays false
     * after each state, so startProgressIfLoaded does nothing for them.
     */
    private val contentLoaded: AtomicBoolean = AtomicBoolean(false)
    private var touchDownTime: Long = 0L

    /**
     * Resolved on first access, which needs an attached context. It is the fallback Palette
     * returns when the icon has no dominant swatch.
     */
    private val themeColor: Int by lazy {
        Extensions.getColorFromAttr(requireContext(), com.google.android.material.R.attr.colorPrimary)
    }

    private val viewBinding: ReelsPreviewBinding
        get() = checkNotNull(binding)

    private fun handleUiState(uiState: ReelPreviewViewModel.UiState) = with(viewBinding) {
        title.text = uiState.reel.title
        Glide.with(this@ReelsPreviewFragment)
            .load(uiState.reel.iconUrl).fitCenter().listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                             dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    val bitmap = (resource as BitmapDrawable).bitmap
                    // getDominantColor returns themeColor when Palette finds no dominant swatch,
                    // so the gradient always gets a tint.
                    val color = Palette.Builder(bitmap).generate().getDominantColor(themeColor)
                    ViewCompat.setBackgroundTintList(gradientView, ColorStateList.valueOf(color))
                    // Returning false lets Glide still put the drawable into backgroundImage.
                    // Returning true would mean the listener handled it and the image would not be
                    // shown.
                    return false
                }
            }).into(backgroundImage)

        // Cleared before the new page request starts, so a loaded flag left over from the previous
        // item cannot drive the progress view before this item's page has arrived.
        contentLoaded.set(false)

        when (val reel = uiState.reel) {
            is Reel.LeafletReel -> {
                // currentReelDataIndex selects which item of the reel is shown. It is used
                // directly as an index into data.
                val data = reel.data[uiState.currentReelDataIndex]
                Glide.with(this@ReelsPreviewFragment)
                    .load(data.leafletPageUrl)
                    .override(ImageSizeUtils.getImageSize(requireContext()))
                    .fitCenter()
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtils.dpToPx(16))))
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            // A failed page pauses progress so the reel does not advance past
                            // content that never appeared, and it reports the error to the shared
                            // view model.
                            reelsProgressView.pause()
                            reelsViewModel.setError()
                            return false
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                                     dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            contentLoaded.set(true)
                            startProgressIfLoaded()
                            return false
                        }
                    })
                    .into(leafletImage)
                ctaText.text = data.description
                leafletCtaButton.isVisible = true
            }
            else -> leafletCtaButton.isVisible = false
        }

        // The count must be set before the index. For example, a reel with 5 items at index 2 gets
        // five segments with the third one current.
        reelsProgressView.setReelsCount(uiState.reel.data.size)
        reelsProgressView.setCurrent(uiState.currentReelDataIndex)
        // Does nothing unless contentLoaded is already true at this point.
        startProgressIfLoaded()
    }

    private fun handleEvent(event: ReelPreviewViewModel.Event) {
        when (event) {
            is ReelPreviewViewModel.Event.ShowLeaflet -> {
                // The click is recorded on the shared view model before the leaflet screen is
                // opened.
                reelsViewModel.onShowLeafletReelClicked(event.reel, event.currentReelDataIndex)
                ImagesActivityBase.openLeaflet(event.leaflet, requireActivity())
            }
            is ReelPreviewViewModel.Event.NavigateToNextReel -> reelsViewModel.navigateToNextReel()
            is ReelPreviewViewModel.Event.SendReelOpenedAnalytics -> reelsViewModel.onReelDisplayed(event.reel, event.currentReelDataIndex)
            is ReelPreviewViewModel.Event.NavigateToPreviousReel -> reelsViewModel.navigateToPreviousReel()
        }
    }

    /**
     * Setting the system-gesture insets as margins keeps the tap area out of the system's
     * edge-swipe zones. The insets are returned, not consumed, so other listeners still receive
     * them.
     */
    private fun applyMarginInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
        // This cast requires touchArea's parent to be a ConstraintLayout.
        val params = v.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(gestureInsets.left, gestureInsets.top, gestureInsets.right, gestureInsets.bottom)
        v.layoutParams = params
        return windowInsets
    }

    private fun applyPaddingInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).let { systemBarInsets ->
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
        }
        return windowInsets
    }

    /**
     * Returning true on ACTION_DOWN is needed to receive the later UP or CANCEL event for the same
     * gesture.
     */
    private fun handleTouch(currentBinding: ReelsPreviewBinding, view: View, event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            touchDownTime = System.currentTimeMillis()
            currentBinding.reelsProgressView.pause()
            true
        }
        // CANCEL resumes progress like UP, but only UP clicks or navigates.
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            viewBinding.reelsProgressView.resume()
            if (event.action == MotionEvent.ACTION_UP) view.performClick()
            // A release within 200 ms counts as a tap. On a 300 px wide view, x = 50 is below 90
            // and goes back one item, x = 250 is above 210 and goes forward, and a tap in the
            // middle only resumes. A longer press simply holds the progress while the finger is
            // down.
            if (event.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - touchDownTime < TAP_TIMEOUT_MS) {
                if (event.x < view.width * 0.3) {
                    previewViewModel.previousReel()
                } else if (event.x > view.width * 0.7) {
                    previewViewModel.nextReel()
                }
            }
            true
        }
        else -> false
    }

    private fun registerObservers() {
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again with a new view.
        previewViewModel.uiState.observe(viewLifecycleOwner) { handleUiState(it) }
        previewViewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }
    }

    // Progress runs only once the leaflet image has been loaded
    private fun startProgressIfLoaded() {
        if (contentLoaded.get()) viewBinding.reelsProgressView.togglePlayback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the flag after recreation, so onResume can drive the progress view before a new
        // image load finishes.
        contentLoaded.set(savedInstanceState?.getBoolean(KEY_CONTENT_LOADED) ?: false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReelsPreviewBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // Margins go on the tap area and padding goes on the header. The header's content then
            // stays clear of the system bars while its background still reaches the screen edges.
            ViewCompat.setOnApplyWindowInsetsListener(touchArea, ::applyMarginInsets)
            ViewCompat.setOnApplyWindowInsetsListener(header, ::applyPaddingInsets)
            touchArea.setOnTouchListener { v, event -> handleTouch(this, v, event) }
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            leafletCtaButton.setOnClickListener { previewViewModel.onShowLeafletClicked() }
            // The progress view observes the view lifecycle, not the fragment lifecycle, so it
            // follows the view's creation and destruction.
            viewLifecycleOwner.lifecycle.addObserver(reelsProgressView)

            reelsProgressView.setReelsListener(object : ReelsProgressView.ReelsListener {
                // A completed sequence moves on in the same way as an explicit next request.
                override fun onNextReel() = previewViewModel.nextReel()
                override fun onPreviousReel() = previewViewModel.previousReel()
                override fun onComplete() = previewViewModel.nextReel()
            })
        }

        registerObservers()
    }

    override fun onPause() {
        // Pausing before super stops progress while the fragment is no longer in the foreground.
        viewBinding.reelsProgressView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startProgressIfLoaded()
        // Runs on every resume, so analytics are sent again each time the user returns to this
        // reel.
        previewViewModel.sendReelOpenedAnalytics()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_CONTENT_LOADED, contentLoaded.get())
    }

    companion object {
        private const val KEY_CONTENT_LOADED = "is_content_loaded_key"
        /**
         * The maximum down-to-up time, in milliseconds, that handleTouch treats as an edge tap.
         */
        private const val TAP_TIMEOUT_MS = 200L

        fun newInstance(reel: Reel<*>): ReelsPreviewFragment {
            val args = Bundle().apply {
                // The reel is stored as a Parcelable under the key "reel". Any reader of the
                // arguments must use this same key.
                putParcelable("reel", reel)
            }
            return ReelsPreviewFragment().apply { arguments = args }
        }
    }
}
