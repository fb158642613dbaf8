package com.ht.calclock.service

import com.ht.calclock.Analytics
import analytics.EventHelper

/**
 * Notifies the UI about a network failure during backup or auto-backup
 * to Google Drive.
 */
internal class UploadNetworkFailNotifier(
    private val service: CloudSynchronizationService,
    private val isManual: Boolean,
) {
    suspend fun run() {
        Analytics.logEvent("type", "fail_network", EventHelper, "cloud_sync_backup_result")
        val helper = service.googleDriveServiceHelper
        helper.listeners.forEach {
            // Manual runs report "backup" and automatic ones "autoBackup". The analytics event is
            // cloud_sync_backup_result for both, and each listener gets the tag before
            // onFolderSizeError(1).
            it.onFileDeleted(
                if (isManual) "backup" else "autoBackup"
            )
            it.onFolderSizeError(1)
        }
    }
}
