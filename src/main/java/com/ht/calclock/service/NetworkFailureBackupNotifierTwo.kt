package com.ht.calclock.service

import analytics.EventHelper
import com.ht.calclock.Analytics

internal class NetworkFailureBackupNotifierTwo(private val service: CloudSynchronizationService, private val isManual: Boolean) {
    suspend fun invokeSuspend() {
        // Logged once per failure, not once per listener.
        Analytics.trackEvent("type", "fail_network", EventHelper.Companion, "cloud_sync_backup_result")
        this.service.googleDriveServiceHelper.listeners.forEach {
            // Each listener gets the label first, then failure type 1.
            it.onFileDeleted(if (this.isManual) "backup" else "autoBackup")
            it.onFolderSizeError(1)
        }
    }
}
