package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.display.AdContainerManager
import com.cyvodex.ad.companion.util.ExtraMargins
import com.cyvodex.ad.companion.util.px

/**
 * Shows one advert view at a time in the presenter's container: adding a view replaces what the
 * container held; horizontal extra margins (dp, pixels or percent of the container's width) pad the view.
 */
class DefaultAdContainerManager(override val container: ViewGroup?) : AdContainerManager {

    override fun addViewToContainer(view: View?, zone: String?, margins: ExtraMargins?) {
        val group = container ?: return
        view ?: return
        (view.parent as? ViewGroup)?.takeIf { it !== group }?.removeView(view)
        if (view.parent !== group) {
            group.removeAllViews()
            group.addView(view)
        }
        margins?.let {
            val horizontal = when (it.unit) {
                ExtraMarginUnit.DP -> it.value.px()
                ExtraMarginUnit.PERCENT -> group.width * it.value / 100
                ExtraMarginUnit.PX -> it.value
            }
            view.setPadding(horizontal, view.paddingTop, horizontal, view.paddingBottom)
        }
        view.visibility = View.VISIBLE
    }

    /**
     * Hides the view; [visibility] is the View visibility to give it (GONE by default).
     */
    override fun addViewAt(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    fun clear() {
        container?.removeAllViews()
    }
}
