package com.cyvodex.ad

/**
 * Whether AdCompanion picks big-screen zones by the screen size (NO_FORCED) or always/never.
 */
enum class ScreenMode {
    NO_FORCED,
    FORCED_SMALL_SCREEN,
    FORCED_BIG_SCREEN
}
