package com.ht.calclock.service

import com.ht.calclock.data.AppConfig

fun CloudSynchronizationService.successUpdate() {
    // Timestamp is set before listeners run, so they see the new time.
    AppConfig.gdLastSyncTime = System.currentTimeMillis()
    googleDriveServiceHelper.listeners.forEach { listener ->
        listener.onBackupProgress(
            true,
            googleDriveServiceHelper.uploadedCount,
            googleDriveServiceHelper.toBackupList.size
        )
    }
}
