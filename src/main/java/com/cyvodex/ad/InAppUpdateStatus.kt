package com.cyvodex.ad

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Outcome of the in-app update check.
 */
sealed class InAppUpdateStatus {
    data class ForceUpdate(val appUpdateInfo: AppUpdateInfo) : InAppUpdateStatus()
    object NoUpdate : InAppUpdateStatus()
    object Failed : InAppUpdateStatus()
}
