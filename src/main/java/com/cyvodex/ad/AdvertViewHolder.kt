package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row holding an advert: its container shows one advert view at a time.
 */
class AdvertViewHolder(private val container: ViewGroup) : RecyclerView.ViewHolder(container) {

    fun bindAdView(view: View) {
        if (view.parent === container) {
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }
}
