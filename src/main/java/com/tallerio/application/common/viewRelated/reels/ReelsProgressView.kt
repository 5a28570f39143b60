/*
 * Draws a row of progress bars, one per reel, with a fixed-width spacer between neighbours, and
 * chains their playback so that each finished bar hands over to the next. Every bar gets a
 * callback bound to its own index. onStart records that index as current, and onFinish either
 * starts the following bar and reports onNextReel or, after the last bar, marks completion and
 * reports onComplete. currentIndex and playing are shared by these callbacks and by pause, resume,
 * setCurrent and togglePlayback. Bars built from XML attributes carry no callback or duration
 * until setReelsCount is called.
 */
package com.tallerio.application.common.viewRelated.reels

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tallerio.application.R
import com.tallerio.application.common.restoreChildStates
import com.tallerio.application.common.saveChildStates
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner

class ReelsProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): LinearLayout(context, attrs, defStyle), DefaultLifecycleObserver {

    interface ReelsListener{
        fun onComplete()
        fun onNextReel()
        fun onPreviousReel()
    }

    /**
     * One LayoutParams instance is shared by every bar; zero width with weight 1 splits the row
     * evenly among the bars.
     */
    private val barParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    /**
     * The spacer is 5 pixels wide, since LayoutParams sizes are in pixels.
     */
    private val spacerParams = LayoutParams(5, LayoutParams.WRAP_CONTENT)
    private val bars = mutableListOf<PausableProgressBar>()
    private var reelsCount : Int = 1
    /**
     * Stays -1 until a bar reports onStart or setCurrent is called; pause and resume do nothing
     * while it is negative.
     */
    private var currentIndex: Int = -1
    private var reelsListener: ReelsListener? = null
    private var playing = false
    private var completed = false

    init {
        initFromAttributes(context, attrs)
    }
    /**
     * Clears the list and the child views together so bars[i] stays the i-th bar; with a count of
     * 3 this adds bar, spacer, bar, spacer, bar.
     */
    private fun rebuildBars() {
        bars.clear()
        this.removeAllViews()
        for (i in 0 until reelsCount) {
            val bar = createBar()
            bars.add(bar)
            this.addView(bar)
            if( i+1 < reelsCount ) this.addView(createSpacer())
        }
    }

    private fun createBarCallback(index: Int) = object : PausableProgressBar.ProgressCallback {
        override fun onStart() {
            currentIndex = index
            playing = true
        }
        override fun onFinish() {
            playing = false
            val next = currentIndex + 1
            // With 3 bars and currentIndex 2, next is 3, which is past the last index 2, so the
            // completion branch runs.
            if (next <= bars.size - 1) {
                reelsListener?.onNextReel()
                bars[next].start()
            }
            else {
                completed = true
                reelsListener?.onComplete()
            }
        }
    }

    private fun createBar() = PausableProgressBar(context).apply {
        id = View.generateViewId()
        layoutParams = this@ReelsProgressView.barParams
    }

    private fun createSpacer() = View(context).apply {
        layoutParams = this@ReelsProgressView.spacerParams
    }

    private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        context.obtainStyledAttributes(attrs,
            R.styleable.ReelsProgressView).run {
            // A missing attribute yields 0, which leaves the row empty until setReelsCount
            // supplies a count.
            reelsCount = getInt(R.styleable.ReelsProgressView_reelsCount, 0)

            recycle()
        }
        rebuildBars()
    }

    fun setReelsCount(i: Int, duration: Long = 5000L){
        // Bars are rebuilt only when the count changes. Duration and callbacks are always
        // assigned.
        if( reelsCount != i) {
            reelsCount = i
            rebuildBars()
        }
        setReelDuration(duration)
    }

    /**
     * Replaces every bar's callback, so each callback carries its index in the current bars list.
     */
    private fun setReelDuration(duration: Long){
        bars.forEachIndexed { index, bar ->
            bar.apply {
                animationDuration = duration
                callback = createBarCallback(index)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        bars.forEach { it.reset() }
    }

    /**
     * A non-Bundle state goes to the superclass unchanged; a Bundle is unpacked with the same keys
     * that onSaveInstanceState writes.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        if (state is Bundle) {
            val array = BundleCompat.getSparseParcelableArray(state, SPARSE_STATE_KEY, Parcelable::class.java)
            if (array != null) {
                restoreChildStates(array)
            }
            superState = BundleCompat.getParcelable(state, SUPER_STATE_KEY, Parcelable::class.java)
        }
        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            putSparseParcelableArray(SPARSE_STATE_KEY, saveChildStates())
        }
    }

    fun pause() {
        if( currentIndex < 0 ) return
        playing = false
        bars[currentIndex].pause()
    }

    fun resume() {
        if( currentIndex < 0 ) return
        playing = true
        bars[currentIndex].resume()
    }

    /**
     * Bars before index are shown finished and bars after it are hidden, while the bar at index is
     * left as it is. Clearing playing makes the next togglePlayback call start that bar.
     */
    fun setCurrent(index: Int) {
        currentIndex = index
        playing = false
        for (i in 0 until bars.size) {
            when {
                i < index -> bars[i].finishInstantly()
                i > index -> bars[i].hideAll()
            }
        }
    }

    fun setReelsListener(listener: ReelsListener?) {
        reelsListener = listener
    }

    /**
     * When not playing, starts the bar at currentIndex; otherwise delegates to resume.
     */
    fun togglePlayback() {
        when {
            !playing -> {
                playing = true
                bars[currentIndex].start()
            }
            else -> resume()
        }
    }

    companion object {
        private const val SUPER_STATE_KEY = "SUPER_STATE_KEY"
        private const val SPARSE_STATE_KEY = "SPARSE_STATE_KEY"
    }

}
