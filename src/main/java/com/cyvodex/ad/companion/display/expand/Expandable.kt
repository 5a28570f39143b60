package com.cyvodex.ad.companion.display.expand

import android.view.View
import androidx.annotation.Keep
import kotlinx.coroutines.flow.StateFlow

@Keep
interface Expandable {

    /**
     * @return ExpandState of zone - [ExpandState.COLLAPSED], [ExpandState.TRANSITION] or [ExpandState.EXPANDED].
     */
    val expandState: ExpandState

    /**
     * Returns view which is expanded by this zone.
     */
    val expandableView: View?

    /**
     * @return ExpandInfo containing zone dimensions.
     */
    val expandInfo: ExpandInfo?

    /** Flow of ExpandState changes.*/
    val expandMutableState: StateFlow<ExpandState>
        get() = TODO("Provide the return value")

    /** Whether zone supports expanding.*/
    val isExpandSupported: Boolean

    /**
     * Requests zone expanding.
     *
     * @param source Identifier tracking the source of this request.
     */
    fun requestExpand(source: String)

    /**
     * Requests zone collapsing.
     *
     * @param source Identifier tracking the source of this request.
     */
    fun requestCollapse(source: String, delay: Boolean)

    /**
     * Destroys the expanding system.
     */
    fun destroyExpandable()

    /** State of zone related to expanding and collapsing.*/
    @Keep
    enum class ExpandState {
        /** The zone displays normal view.*/
        COLLAPSED,

        /** The zone is between collapsed and expanded.*/
        TRANSITION,

        /** The zone displays expanded view. */
        EXPANDED
    }
}
