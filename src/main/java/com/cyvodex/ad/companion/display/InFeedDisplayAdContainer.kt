/*
 * FrameLayout ad slot for feeds that records the size of its ad content and shows a placeholder
 * background while that content has no height. Every child gets a layout-change listener through
 * the hierarchy listener. Each child layout pass may measure the ad size, then turns the
 * placeholder on or off. Background changes are posted to the view's handler, so they apply after
 * the current pass.
 */
package com.cyvodex.ad.companion.display

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.ViewCompat
import androidx.annotation.DrawableRes
import timber.log.Timber
import androidx.core.content.res.ResourcesCompat
class InFeedDisplayAdContainer : DisplayAdContainer {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Nothing in this class reacts to child layout unless this is set. It is resolved into
     * placeHolderDrawable only once, on the first showAdContainer call.
     */
    @DrawableRes
    var placeHolderRes: Int? = null
    private var placeHolderDrawable: Drawable? = null


    // ad aspect ratio
    internal var advertSize: Size? = null
        private set

    // force measuring ad size
    private var sizeDirty = false

    // detect if ad frame and measure aspect ratio
    val childChangeListener =
        View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onChildLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

    init {
        setOnHierarchyChangeListener(object : OnHierarchyChangeListener {

            override fun onChildViewRemoved(parent: View?, child: View?) {
                child?.removeOnLayoutChangeListener(childChangeListener)
            }

            // Every added child gets the layout listener. Removal detaches it.
            override fun onChildViewAdded(parent: View?, child: View?) {
                child?.addOnLayoutChangeListener(childChangeListener)
            }
        })
    }

    private fun onChildLayoutChanged(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (placeHolderRes != null && view != null) {
            // Measures only while no usable size is known or after markSizeDirty. The flag is
            // cleared even if no child qualifies.
            if (advertSize == null || advertSize?.width == 0 || sizeDirty) {
                sizeDirty = false
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // Example with a 1080 px screen: a 1000x300 child is taken as is. A 1080 px wide
                // group holding 320x50 and 1200x100 children yields 320x50. A full-width child
                // that is not a ViewGroup leaves advertSize unchanged.
                if (view.width < screenWidth) {
                    advertSize = Size(view.width, view.height)
                } else {
                    // take the widest child that still fits the screen width
                    if (view is ViewGroup) {
                        view.children.filter { it.width <= screenWidth }
                            .maxByOrNull { it.width }?.let {
                                advertSize = Size(it.width, it.height)
                            }
                    }
                }
            }
            // A child with zero height means no ad is visible yet, so the placeholder is shown;
            // any other height removes it.
            if (view.height == 0) {
                showAdContainer()
            } else {
                hideAdContainer()
            }
        }
    }

    private fun removeBackground() {
        ViewCompat.setBackground(this, null)
    }

    private fun applyPlaceHolderBackground() {
        ViewCompat.setBackground(this, placeHolderDrawable)
    }

    fun hideAdContainer() {
        background?.let {
            Timber.tag("display").d("hide")
        }
        handler.post {
            removeBackground()
        }
    }

    fun markSizeDirty() {
        sizeDirty = true
    }

    fun showAdContainer() {
        if (placeHolderDrawable == null) {
            placeHolderDrawable = placeHolderRes?.let {
                ResourcesCompat.getDrawable(resources, it, null)
            }
        }
        // Logs only when the background will actually change; the drawable is applied either way.
        if (background != placeHolderDrawable) {
            Timber.tag("display").d("show")
        }
        handler.post {
            applyPlaceHolderBackground()
        }
    }
}
