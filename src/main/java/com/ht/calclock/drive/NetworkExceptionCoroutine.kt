/*
 * Reports a failed sync check by logging a cloud_sync_check_result event with the given type and
 * then notifying every listener. Unless only refreshing, each listener first gets onFileDeleted
 * with an operation label, and every listener gets onSyncError(operationType, 1).
 */
package com.ht.calclock.drive

import com.ht.calclock.data.AppConfig
import analytics.EventHelper

suspend fun GoogleDriveServiceHelper.postNetworkException(
    eventType: String,
    isRefreshOnly: Boolean,
    operationType: Int
) {
    EventHelper.trackEvent("cloud_sync_check_result", mapOf(Pair("type", eventType)))
    listeners.forEach {
        if (!isRefreshOnly)
            it.onFileDeleted(
                // operation type: 0 = check, 1 = backup, 2 = restore
                when (operationType) {
                    // With automatic sync on, a check is labelled autoBackup; unknown types fall
                    // back to check.
                    0 -> if (AppConfig.isAutomaticSync) "autoBackup" else "check"
                    1 -> "backup"
                    2 -> "restore"
                    else -> "check"
                }
            )
        it.onSyncError(operationType, 1)
    }
}
