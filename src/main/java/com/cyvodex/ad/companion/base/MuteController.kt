/*
 * Mutes the music stream while remembering its volume, then restores that exact level on unmute.
 */
package com.cyvodex.ad.companion.base

import android.content.Context
import android.media.AudioManager
import androidx.annotation.Keep

@Keep
class MuteController(val context: Context) {

    private var lastVolume: Int? = null

    @Keep
    fun muteAndCacheVolume() {
        // If no AudioManager is available, the cached volume becomes 0.
        lastVolume = (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
            ?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_MUTE,
            0)
    }

    @Keep
    fun unmuteAndRestoreVolume() {
        // Nothing happens if mute was never called. The cached value is not cleared, so repeated
        // unmutes reapply the same level.
        this.lastVolume?.let {
            (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.apply {
                setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
            }
        }
    }
}
