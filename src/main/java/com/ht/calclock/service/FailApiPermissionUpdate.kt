package com.ht.calclock.service

import analytics.EventHelper
import com.ht.calclock.Analytics

fun CloudSynchronizationService.failApiPermissionUpdate() {
    Analytics.logEvent("type", "fail_api_permission", EventHelper, "cloud_sync_backup_result")
    // Reports code 6 only, without the onFileDeleted call network failures make.
    googleDriveServiceHelper.listeners.forEach { listener -> listener.onFolderSizeError(6) }
}
