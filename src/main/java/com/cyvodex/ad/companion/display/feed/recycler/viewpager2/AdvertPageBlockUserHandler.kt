/*
 * Callbacks through which ad pages get an overlay view and are told about blocking, unblocking and
 * progress.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.view.View
import androidx.annotation.Keep

@Keep
interface AdvertPageBlockUserHandler {

    fun createViewAboveAdvert(position: Int): View

    fun onAdvertPageUserUnblocked(position: Int) { }

    fun onProgressChanged(position: Int, progress: Int) { }

    fun onAdvertPageUserBlocked(position: Int) { }
}
