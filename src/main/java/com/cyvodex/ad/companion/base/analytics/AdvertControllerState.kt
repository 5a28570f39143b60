/*
 * Lifecycle stages recorded in AdvertInfo.state for an advert controller.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep

@Keep
enum class AdvertControllerState {
    CREATED,
    STARTED,
    STOPPED
}
