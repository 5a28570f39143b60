/*
 * Describes the app's running processes as ProcessDetails. getCurrentProcess looks for its own pid
 * among the entries from listAppProcesses and, if none matches, builds an entry from
 * getProcessName.
 */
package com.cyvodex.ad

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.android.gms.common.util.ProcessUtils

object ProcessInfoProvider {

    fun getCurrentProcess(context: Context): ProcessDetails {
        val currentPid = Process.myPid()
        // The fallback entry has importance 0 and isCurrent false.
        return listAppProcesses(context).firstOrNull { it.pid == currentPid }
            ?: createProcessInfo(getProcessName(), currentPid, 0, false)
    }

    fun listAppProcesses(context: Context): List<ProcessDetails> {
        val packageUid = context.applicationInfo.uid
        val currentProcess = context.applicationInfo.processName
        // A missing service or a null process list yields an empty list, never null, and only
        // processes with the app's uid are kept.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return activityManager?.runningAppProcesses.orEmpty()
            .filterNotNull()
            .filter { it.uid == packageUid }
            .map {
                createProcessInfo(
                    processName = it.processName,
                    pid = it.pid,
                    importance = it.importance,
                    isCurrent = it.processName == currentProcess,
                )
            }
    }

    fun getProcessName(): String {
        // Newer API levels read the name directly, and older ones use the helper. A null result
        // becomes an empty string.
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() ?: ProcessUtils.getMyProcessName()
        } else {
            ProcessUtils.getMyProcessName()
        }

        return processName.orEmpty()
    }

    private fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int,
        isCurrent: Boolean,
    ) = ProcessDetails(
        processName,
        pid,
        importance,
        isCurrent,
    )
}
