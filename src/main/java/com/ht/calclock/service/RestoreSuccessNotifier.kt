package com.ht.calclock.service

import com.ht.calclock.data.AppConfig

/**
 * Notifies the UI that restore completed successfully.
 */
internal class RestoreSuccessNotifier(
    private val service: CloudSynchronizationService,
) {
    /**
     * Stamps the last sync time before notifying, so a listener that reads
     * AppConfig.gdLastSyncTime sees this restore.
     */
    suspend fun run() {
        AppConfig.gdLastSyncTime = System.currentTimeMillis()
        val helper = service.googleDriveServiceHelper
        helper.listeners.forEach {
            it.onSyncProgress(
                true,
                service.googleDriveServiceHelper.phase,
                service.googleDriveServiceHelper.toRestoreList.size
            )
        }
    }
}
