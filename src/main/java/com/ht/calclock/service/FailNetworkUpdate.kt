package com.ht.calclock.service

import analytics.EventHelper
import com.ht.calclock.Analytics

fun CloudSynchronizationService.failNetworkUpdate(isManual: Boolean) {
    Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
    // isManual picks "backup" or "autoBackup" for onFileDeleted; error code 1 follows.
    googleDriveServiceHelper.listeners.forEach { listener ->
        listener.onFileDeleted(if (isManual) "backup" else "autoBackup")
        listener.onFolderSizeError(1)
    }
}
