/*
 * Media that can be played; the context argument may be omitted and defaults to null.
 */
package com.cyvodex.ad

import android.content.Context

interface Playable: Media {
    fun play(context: Context? = null)
}
