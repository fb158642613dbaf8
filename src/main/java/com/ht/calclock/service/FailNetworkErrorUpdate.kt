package com.ht.calclock.service

import analytics.EventHelper
import com.ht.calclock.Analytics

fun CloudSynchronizationService.failNetworkErrorUpdate(isManual: Boolean) {
    // Same listener calls as failNetworkUpdate; only the logged analytics value differs.
    Analytics.logEvent("type", "fail_NetworkError", EventHelper, "cloud_sync_backup_result")
    googleDriveServiceHelper.listeners.forEach { listener ->
        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
        listener.onFolderSizeError(1)
    }
}
