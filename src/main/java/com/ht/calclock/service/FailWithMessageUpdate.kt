package com.ht.calclock.service

import analytics.EventHelper
import com.ht.calclock.Analytics
import com.ht.calclock.data.AppConfig

fun CloudSynchronizationService.failWithMessageUpdate(e: Exception) {
    // A null exception message logs as fail_null.
    Analytics.logEvent("type", "fail_${e.message}", EventHelper, "cloud_sync_backup_result")
    // Sync time is stamped on failure too, like successUpdate.
    AppConfig.gdLastSyncTime = System.currentTimeMillis()
    googleDriveServiceHelper.listeners.forEach { listener ->
        listener.onBackupProgress(
            false,
            googleDriveServiceHelper.uploadedCount,
            googleDriveServiceHelper.toBackupList.size
        )
    }
}
