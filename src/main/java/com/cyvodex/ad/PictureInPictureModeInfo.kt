/*
 * Records whether picture-in-picture mode is on and, when built with the two-argument constructor,
 * the new Configuration.
 */
package com.cyvodex.ad

import android.content.res.Configuration

public class PictureInPictureModeInfo(
    public val isInPictureInPictureMode: Boolean
) {
    private var _newConfig: Configuration? = null

    @RequiresApiLevel(26)
    public constructor(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) : this(isInPictureInPictureMode) {
        _newConfig = newConfig
    }

    @get:RequiresApiLevel(26)
    public val newConfig: Configuration
        get() {
            // Throws IllegalStateException with this message when the one-argument constructor was
            // used, because _newConfig then stays null.
            return checkNotNull(_newConfig) {
                "PictureInPictureModeChangedInfo must be constructed with the constructor that" +
                        " takes a Configuration to access the newConfig. Are you running on an API 26" +
                        " or higher device that makes this information available?"
            }
        }
}
