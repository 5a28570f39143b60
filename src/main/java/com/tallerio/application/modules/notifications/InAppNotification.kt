/*
 * Immutable value for one in-app notification, kept by @Keep; only the id is non-null.
 */
package com.tallerio.application.modules.notifications

import androidx.annotation.Keep

@Keep
data class InAppNotification(
    val id: String,
    val title: String?,
    val message: String?,
    val deeplink: String?,
    val badge: String?,
)
