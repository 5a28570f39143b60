package com.cyvodex.ad.companion.display.expand

import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.ExpandControllerImpl
import com.cyvodex.ad.companion.display.DisplayAdContainer
import android.annotation.SuppressLint
/**
 * Wrapper for [ExpandControllerImpl], needs to be initialized with [setupExpand] before use.
 *
 * Note:
 * This wrapper handles one onTouch event that [ExpandControllerImpl] needs. User may set his/her own onTouchListener.
 * In such cases, user's onTouchListener might override ExpandControllerImpl's onTouchListener.
 * User should take care of calling [ExpandControllerImpl.handleTouchEvent] method and check if false is returned,
 * then return result of his/her own onTouch method.
 *
 */
@SuppressLint("ClickableViewAccessibility")
@Keep
public class ExpandControllerProxy(private val displayAdContainer: DisplayAdContainer) :
    ExpandController,
    View.OnTouchListener {

    /**
     * Only read by start() and stop(), and only after expandControllerImpl is set, which happens
     * right after this field is assigned.
     */
    private lateinit var recyclerView: RecyclerView
    private var expandControllerImpl: ExpandControllerImpl? = null

    override val basicAdContainer: DisplayAdContainer get() = displayAdContainer

    /**
     * Both getters return null until setupExpand has run.
     */
    override val expandParentContainer: ExpandParent? get() = expandControllerImpl?.expandParentContainer

    override val expandable: Expandable? get() = expandControllerImpl?.expandable

    override fun onBannerSizeMayChanged(expandable: Expandable) {
        expandControllerImpl?.onBannerSizeMayChanged(expandable)
    }

    override fun onExpandInfoAvailable(expandInfo: ExpandInfo, expandable: Expandable) {
        expandControllerImpl?.onExpandInfoAvailable(expandInfo, expandable)
    }

    override fun register(expandable: Expandable) {
        expandControllerImpl?.register(expandable)
    }

    /**
     * Initializes implementation required for this expand processing
     * @param expandParent Specified ExpandParent for this adView
     * @param recyclerView Specified recyclerView that display these adViews
     * @param expandSizeCallback Specified ExpandSizeCallback for this adView
     *
     */
    public fun setupExpand(
        expandParent: ExpandParent,
        recyclerView: RecyclerView,
        expandSizeCallback: ExpandSizeCallback?
    ) {
        // Checked before any field is assigned, so a rejected call leaves the proxy unset and
        // every delegate call a no-op.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            throw RuntimeException("LinearLayoutManager needed for ExpandController")
        }
        this.recyclerView = recyclerView
        expandControllerImpl = ExpandControllerImpl(displayAdContainer, expandParent, recyclerView, expandSizeCallback)

        // A view holds one touch listener, so this replaces any listener set on the recycler view
        // earlier.
        recyclerView.setOnTouchListener(this)
    }

    /**
     * Does nothing before setupExpand. Repeated calls are not guarded, so pair each start() with a
     * stop().
     */
    public fun start() {
        expandControllerImpl?.also {
            recyclerView.addOnScrollListener(it)
            displayAdContainer.addOnLayoutChangeListener(it)
        }
    }

    public fun stop() {
        expandControllerImpl?.also {
            recyclerView.removeOnScrollListener(it)
            displayAdContainer.removeOnLayoutChangeListener(it)
        }
    }

    override fun unregister(expandable: Expandable) {
        expandControllerImpl?.unregister(expandable)
    }

    /**
     * Returns false before setup, so the touch event is not consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?) = expandControllerImpl?.handleTouchEvent(event) ?: false
}
